package net.calnero.gc.sdk.android.entity;

import org.ksoap2.serialization.SoapObject;

/**
 * Represents a single row of the game list.
 * 
 * Contains the details of one game.
 * 
 */
public class PZCGameListRow implements PZIDataModel{
	
	// constant tags for response tags

	private final String kmTagGameRowID = "gameRowID";
	/**
	 * Tag strings must match the response element names exactly. "packageName" and "gameType" are
	 * the same names PZCGameInfo reads.
	 */
	private final String kmTagGameType = "gameType";
	private final String kmTagGameName = "name";
	private final String kmTagPackage = "packageName";
	private final String kmTagPublisher = "publisher";
	private final String kmTagThumbnail = "URLThumb";
	private final String kmTagGameDescription = "shortDescription";
	private final String kmTagAppUrl = "URLApp";
	private final String kmTagVisit = "visit";

	private String mGameRowID;
	private String mName;
	private String mPublisher;
	private String mShortDescription;
	private String mThumbnail;
	private String mGameType;
	private String mPackage;
	private String mAppUrl;
	private String mVisit;
	
	/**
	 * @return the mGameRowID
	 */
	public String getGameRowID() {
		return mGameRowID;
	}

	/**
	 * @param  gameRowID the mGameRowID to set
	 */
	public void setGameRowID(String gameRowID) {
		mGameRowID = gameRowID;
	}
	
	public String getVisit() {
		return mVisit;
	}
	
	public void setVisit(String visit) {
		mVisit = visit;
	}
	/**
	 * @return the mName
	 */
	public String getName() {
		return mName;
	}

	/**
	 * @param name the mName to set
	 */
	public void setName(String name) {
		this.mName = name;
	}

	/**
	 * @return the mPublisher
	 */
	public String getPublisher() {
		return mPublisher;
	}

	/**
	 * @param publisher the mPublisher to set
	 */
	public void setPublisher(String publisher) {
		this.mPublisher = publisher;
	}

	/**
	 * @return the mShortDescription
	 */
	public String getShortDescription() {
		return mShortDescription;
	}

	/**
	 * @param shortDescription the mShortDescription to set
	 */
	public void setShortDescription(String shortDescription) {
		this.mShortDescription = shortDescription;
	}

	/**
	 * @return the mThumbnail
	 */
	public String getThumbnail() {
		return mThumbnail;
	}

	/**
	 * @param thumbnail the mThumbnail to set
	 */
	public void setThumbnail(String thumbnail) {
		this.mThumbnail = thumbnail;
	}

	/**
	 * @return the mGameType
	 */
	public String getGameType() {
		return mGameType;
	}

	/**
	 * @param gameType
	 *            the mGameType to set
	 */
	public void setGameType(String gameType) {
		this.mGameType = gameType;
	}

	/**
	 * @param packageName the mPackage to set
	 * 
	 */
	public void setPackageName(String packageName) {
		this.mPackage = packageName;
	}

	/**
	 * @return the mPackage
	 */
	public String getPackageName() {
		return mPackage;
	}

	/**
	 * @param inAppUrl the mAppUrl to set
	 */
	public void setAppUrl(String inAppUrl) {
		this.mAppUrl = inAppUrl;
	}

	/**
	 * @return the mAppUrl
	 */
	public String getAppUrl() {
		return mAppUrl;
	}
	
	/**
	 * @see net.calnero.gc.sdk.android.entity.PZIDataModel#initialize(org.ksoap2.serialization.SoapObject)
	 */
	@Override
	public void initialize(SoapObject soapObject) {
		
		// Each field is set only when its tag is present. A missing tag leaves the previous value,
		// which is null on a new row.
		if (soapObject.hasProperty(kmTagGameRowID)) {
			mGameRowID = soapObject.getPropertyAsString(kmTagGameRowID);
			}
		
		
		// Game name
		if (soapObject.hasProperty(kmTagGameName)) {
			mName = soapObject.getPropertyAsString(kmTagGameName);
			}
			
		// Game description
		if (soapObject.hasProperty(kmTagGameDescription)) {
			// Unlike the other tags, this one is read with ksoap2's safe primitive read. If the
			// element is a complex SoapObject instead of a primitive, the description becomes an
			// empty string rather than that object's text.
			mShortDescription = soapObject.getPrimitivePropertySafelyAsString(kmTagGameDescription);
			}
	
		
		// Publisher
		if (soapObject.hasProperty(kmTagPublisher)) {
			mPublisher = soapObject.getPropertyAsString(kmTagPublisher);
			}
		
		// This field will contain URL of game Thumbnail 
		if (soapObject.hasProperty(kmTagThumbnail)) {
			mThumbnail = soapObject.getPropertyAsString(kmTagThumbnail);
			}
		
		// This field will contain type of game
		if (soapObject.hasProperty(kmTagGameType)) {
			mGameType = soapObject.getPropertyAsString(kmTagGameType);
			}
		
		// This field will contain the package name of the game
		if (soapObject.hasProperty(kmTagPackage)) {
			mPackage = soapObject.getPropertyAsString(kmTagPackage);
			}
		
	// This field will contain URL of specific game 
		
		if (soapObject.hasProperty(kmTagAppUrl)) {
			mAppUrl = soapObject.getPropertyAsString(kmTagAppUrl);
			}
		if (soapObject.hasProperty(kmTagVisit)) {
			mVisit = soapObject.getPropertyAsString(kmTagVisit);
			}
	}

	
}
