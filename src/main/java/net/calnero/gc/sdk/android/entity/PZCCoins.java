package net.calnero.gc.sdk.android.entity;

import android.content.Context;
import android.os.Handler;

import net.calnero.gc.sdk.android.PZCSecureSharedPreferences;
import net.calnero.gc.sdk.android.server.PZCCoinsArgs;
import net.calnero.gc.sdk.android.server.PZCWebService;

import org.ksoap2.serialization.SoapObject;

/**
 * This class sends the coin consumption of the user to the server
 * 
 * 
 */
public class PZCCoins implements PZIDataModel
{
    private Context     mContext;
    private int         miConsumedState;
    /**
     * Contains the web services handler class for making service calls
     */
    private PZCWebService      mWebServices;
    /**
     * Contains the arguments required for sending request to the server
     */
    private PZCCoinsArgs        mCoinArgs;
    /**
     * Contains the handler to update the UI
     */
    private Handler             mHandler;
    private PZCSecureSharedPreferences mPrefs;
    private int mCoinConsumed;
    private String mFeatureID;
    
    /**
     * Constructor to initialize all global objects.
     * 
     * @param inCon
     * @param inHandler
     */
    public PZCCoins(Context inCon, Handler inHandler)
    {
        mHandler = inHandler;
        mCoinArgs = new PZCCoinsArgs();
        mContext = inCon;
        mPrefs = new PZCSecureSharedPreferences(mContext.getSharedPreferences("KEY_GAME_DATA", 0));
    }

    
    public int getCoinConsumed() {
        return mCoinConsumed;
    }
    
    public String getFeatureID() {
        return mFeatureID;
    }
    
    /**
     * This method will call server to consume the MT Coins by the user
     * @param inCoinCount
     * @param inFeatureID
     * @param Handler
     */
    public void consumeMTCoins(int inCoinCount, String inFeatureID, Handler inHandler)
    {
        mCoinConsumed = inCoinCount;
        mFeatureID = inFeatureID;
            mCoinArgs.setDeviceID(mPrefs.getString("key device id", "0000"));
            mCoinArgs.setGameRowID(mPrefs.getString("key gameid", "0000"));
            mCoinArgs.setSessionToken(mPrefs.getString("key session token", null));
            mCoinArgs.setCoinConsumed(inCoinCount);
            mCoinArgs.setFeatureID(inFeatureID);
            
            mHandler = inHandler;
            mWebServices = new PZCWebService(151, mHandler, mCoinArgs, this);
            mWebServices.start();
    }

    /**
     * This method initializes the data coming from server
     * @param inResponseObject
     */
    @Override
    public void initialize(SoapObject inResponseObject)
    {

    }
    
    public void setConsumedState(int inState) {
        miConsumedState = inState;
    }
    
    public int getConsumedState() {
        return miConsumedState;
    }
}
