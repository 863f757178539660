/*
 * Keeps a local copy of the typhoon feed, the satellite image, a video feed and per-storm detail
 * files in the app's external files directory, and reads those copies back for the app. Each sync
 * method checks connectivity, decides from a timestamp in the resource-version table whether its
 * copy is stale, downloads through FileWsPo, streams the body to disk with writeToFile, asks the
 * media scanner to index it, then stamps the version row. The feed sync comes first: it resets the
 * details timestamp, and syncTyphoonDetails and checkNewTyphoon read the stored feed to find which
 * storms to handle. Detail files live under a "typhoons" subdirectory named by storm id, and each
 * path is checked with isInsideDirectory before it is written or read. One optional
 * ProgressListener, shared by every sync method, receives byte counts while files are written.
 */
package com.brinetia.typhoontracker.home.so;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;

import com.brinetia.droidbridge.core.HttpResult;
import com.brinetia.droidbridge.core.HttpStreamResult;
import com.brinetia.droidbridge.core.RequestHeaderFields;
import com.brinetia.typhoontracker.commons.constants.ResourceFilename;
import com.brinetia.typhoontracker.commons.constants.Resources;
import com.brinetia.typhoontracker.commons.constants.StatusCodes;
import com.brinetia.typhoontracker.commons.models.Channel;
import com.brinetia.typhoontracker.commons.models.GeoJson;
import com.brinetia.typhoontracker.commons.models.ResourceVersion;
import com.brinetia.typhoontracker.commons.models.RssjFeedRootData;
import com.brinetia.typhoontracker.commons.models.TrackMap;
import com.brinetia.typhoontracker.commons.models.Typhoon;
import com.brinetia.typhoontracker.commons.models.TyphoonMedia;
import com.brinetia.typhoontracker.commons.models.TyphoonOverview;
import com.brinetia.typhoontracker.commons.models.TyphoonProperties;
import com.brinetia.typhoontracker.commons.models.TyphoonRootData;
import com.brinetia.typhoontracker.commons.models.geojson.Forecast;
import com.brinetia.typhoontracker.commons.models.geojson.GeoJsonData;
import com.brinetia.typhoontracker.core.exception.TyphoonException;
import com.brinetia.typhoontracker.core.exception.WebServiceException;
import com.brinetia.typhoontracker.core.json.JsonParseException;
import com.brinetia.typhoontracker.core.json.JsonProcessor;
import com.brinetia.typhoontracker.core.utilities.NetworkManager;
import com.brinetia.typhoontracker.home.json.JsonGeoJsonDataParser;
import com.brinetia.typhoontracker.home.json.JsonRssjFeedRootDataParser;
import com.brinetia.typhoontracker.home.json.JsonTyphoonRootDataParser;
import com.brinetia.typhoontracker.home.local.ResVersionSQLiteCrudUtil;
import com.brinetia.typhoontracker.home.local.TyphoonInfo;
import com.brinetia.typhoontracker.home.local.TyphoonInfoSQLiteCrudUtil;
import com.brinetia.typhoontracker.home.ws.FileWsPo;
import com.google.gson.reflect.TypeToken;

import org.apache.commons.io.IOUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * Typhoon Service Object<br>
 * Provides business logic to the client application.
 */
public final class TyphoonSo {
	/**
	 * Callback for file writes: bytesRead is the running count from writeToFile, totalBytes is the
	 * Content-Length or -1 when the server sent none, and fileDesc is a readable label such as
	 * "satellite image".
	 */
	public interface ProgressListener {
		void progress(int bytesRead, int totalBytes, String fileDesc);
	}

	/**
	 * Two hours in milliseconds: 60 * 60 * 2 * 1000 = 7,200,000.
	 */
	public static final long RSSJ_ACCURACY_PERIOD = 60 * 60 * 2 * 1000;
	/**
	 * Thirty minutes in milliseconds, 1,800,000; a satellite image whose version row is older than
	 * this is downloaded again.
	 */
	public static final long SAT_IMG_ACCURACY_PERIOD = 60 * 30 * 1000;
    /**
     * Two hours, 7,200,000 ms; syncTyphoonDetails downloads again when the details version row is
     * older than this, or when it is told to force.
     */
    public static final long TYPHOON_DETAILS_ACCURACY_PERIOD = 60 * 60 * 2 * 1000;
    /**
     * Two hours, 7,200,000 ms; the video file is downloaded again once its version row is older
     * than this.
     */
    public static final long VIDEO_FEED_ACCURACY_PERIOD = 60 * 60 * 2 * 1000;
    /**
     * Total number of requests, not extra retries: with 2, the feed download and downloadFile each
     * make at most two requests per file.
     */
    private static final int MAX_DOWNLOAD_RETRY_COUNT = 2;
    private static final String TAG = "TyphoonSo";
    /**
     * These messages become the text of the TyphoonException thrown to callers, so they are worded
     * for display.
     */
    private static final String UNABLE_TO_SYNC_FILE = "Unable to update local file. Please try again later.";
    private static final String NO_CONNECT_NETWORK_MESSAGE = "Unable to connect to the Internet.";
    private static final String UNABLE_TO_COMM_SERVER = "Unable to retrieve info from server. Please try again later.";

    private final Context context;
    private boolean continueSyncVideo;
	/**
	 * Null unless setProgressListener has been called; writeToFile then writes without reporting
	 * progress.
	 */
	private ProgressListener progressListener;
	
	public TyphoonSo(final Context context) {
		this.context = context;
	}

    /**
     * Downloads the feed, overwrites the local copy, and marks the version table when the feed's
     * publication date changed. Returns true whenever it does not throw, including when the
     * external directory is unavailable and nothing was written. Throws TyphoonException when
     * offline, when the server cannot be reached, when writing fails, or when the new file cannot
     * be parsed.
     */
    public boolean syncRssjFeed() throws TyphoonException {
    	Log.d(TAG, "syncRssjFeed");

        NetworkManager networkManager = new NetworkManager(context);

        if (!networkManager.isConnected())
        	throw new TyphoonException(NO_CONNECT_NETWORK_MESSAGE);

        // Taken before the download, so the version row records when this sync began.
        long currentDateMillis = System.currentTimeMillis();
        File materialDirectory = context.getExternalFilesDir(null);
        RssjFeedRootData locRssjFeed = null;
        
        try {
        	// The old feed must be read before it is overwritten below; a missing or unparsable
        	// file leaves null, which counts as an update.
        	locRssjFeed = getLocalRssjFeed();
        } catch (TyphoonException e) {
        	// continue.
        }
        
        HttpStreamResult httpStreamResult = null;
        HttpResult httpWsResult = null;
        FileWsPo fileWsPo = new FileWsPo();

    	Log.d(TAG, "syncRssjFeed:downloading...");

        boolean rssjFileDownloaded = false;
        int tryCount = 0;
		try {
			// Makes at most MAX_DOWNLOAD_RETRY_COUNT attempts for a 200. A WebServiceException
			// leaves the loop early; it and a last non-200 are thrown as a TyphoonException.
			do {
    			Log.d(TAG, "RSSJ JSON file downloading...");
				httpStreamResult = fileWsPo.getFile("https://data.example/feeds/rssj.json");
        		httpWsResult = httpStreamResult.getHttpResult();
				int statusCode = httpWsResult.getHttpStatusCode();

				if (statusCode == StatusCodes.OK) {
	    			Log.d(TAG, "RSSJ JSON file downloaded."); 
					rssjFileDownloaded = true;
				} else {
	    			Log.d(TAG, "RSSJ JSON file not downloaded.");
					rssjFileDownloaded = false;
				}
			} while (!rssjFileDownloaded && ++tryCount < MAX_DOWNLOAD_RETRY_COUNT);
        } catch (WebServiceException e) {
        	throw new TyphoonException(UNABLE_TO_COMM_SERVER);
        }
        if (!rssjFileDownloaded) {
        	throw new TyphoonException(UNABLE_TO_COMM_SERVER);
        }

        InputStream inputStream = null;
        int totalSize = 0;
        
        if (httpStreamResult != null && materialDirectory != null) {
        	inputStream = httpStreamResult.getInputStream(); 
        	
    		// getLocalRssjFeed reads a fixed file name, so this name must point to the same file
    		// for the re-read below to see the new download.
    		String filePath = new File(materialDirectory.getPath(), ResourceFilename.RSSJ_JSON.fileName()).getPath();
        	
        	// -1 when the response has no Content-Length, which the progress listener receives as
        	// its total.
        	totalSize = contentLength(httpWsResult);

        	writeToFile(inputStream, filePath, totalSize, "typhoon information");
       	
            // Scan the file so that it is indexed by the media store.
            MediaScannerConnection.scanFile(context, new String[] { filePath }, null, null);

        	Log.d(TAG, "RSSJ JSON file copied to local:" + filePath);            
            // Parsing the file just written also checks it; a parse failure here throws out of the
            // sync.
            RssjFeedRootData rssjFeed = getLocalRssjFeed();
                        
            //Compare publication date
            boolean versionUpdated = false;
            
            // With no earlier copy, any successful download is treated as new.
            if (locRssjFeed == null) {
            	versionUpdated = true;
            }
            
            if (locRssjFeed != null && rssjFeed != null) {
                Channel channel = locRssjFeed.getChannel();
                // A missing channel compares as "". Example: the local date is "" and the server
                // date is "Mon 10:00", so equals fails and the version is marked updated. A null
                // server date leaves the flag false.
                String locPubDate = channel != null ? channel.getPubDate() : "";
                
                Channel rssjChannel = rssjFeed.getChannel();
                String serverPubDate = rssjChannel != null ? rssjChannel.getPubDate() : "";

                if (serverPubDate != null) {
                	if (!serverPubDate.equals(locPubDate)) {
                		versionUpdated = true;
                	}
                }
            }
            
            if (versionUpdated) {
	            ResVersionSQLiteCrudUtil resVerCrudUtil = new ResVersionSQLiteCrudUtil(context);
	            // The feed row gets the current time. The details row is set to 0, so the next
	            // syncTyphoonDetails finds now - 0 above its two-hour period and fetches details
	            // for the new feed.
	            resVerCrudUtil.upsert(new ResourceVersion(Resources.RSSJ_JSON.id(), "", currentDateMillis));
	            resVerCrudUtil.upsert(new ResourceVersion(Resources.TYPHOON_DETAILS.id(), "", 0l));	            
            }
        }
        
        return true;
    }

    /**
     * Downloads the satellite image when the file is missing, has no version row, or is older than
     * SAT_IMG_ACCURACY_PERIOD. Example: last updated 40 minutes ago gives 2,400,000 ms, which is
     * more than 1,800,000, so it downloads. Makes a single request. A non-200 reply writes nothing
     * and leaves the version row unchanged.
     */
    public void syncSatelliteImage() throws TyphoonException {
        NetworkManager networkManager = new NetworkManager(context);

        if (!networkManager.isConnected())
        	throw new TyphoonException(NO_CONNECT_NETWORK_MESSAGE);
    	
    	boolean syncSatelliteImage = false;
    	
    	ResVersionSQLiteCrudUtil resVerCrudUtil = new ResVersionSQLiteCrudUtil(context);
    	ResourceVersion resVer = null;
        long currentDateMillis = System.currentTimeMillis();
		File materialDirectory = context.getExternalFilesDir(null);

    	if (materialDirectory == null) {
    		throw new TyphoonException(UNABLE_TO_SYNC_FILE);
    	}

        String satImgFilePath = new File(materialDirectory.getPath(), ResourceFilename.SAT_IMAGE.fileName()).getPath();

        File satImg = new File(satImgFilePath);
    	if (satImg.exists()) {
        	// Version rows are keyed by the resource id converted to a string.
        	resVer = resVerCrudUtil.read(String.valueOf(Resources.SATELLITE_IMAGE.id()));

        	if (resVer != null) {
        		long lastDateUpdated = resVer.getLastDateUpdated();
        		
            	long diffLastDateUpdate = currentDateMillis - lastDateUpdated;
            	
        	    if (diffLastDateUpdate > SAT_IMG_ACCURACY_PERIOD) {
        	    	syncSatelliteImage = true;
        	    }
        	} else {
        		syncSatelliteImage = true;
        	}
    	} else {
    		syncSatelliteImage = true;
    	}
    	
        if (syncSatelliteImage) {
            FileWsPo fileWsPo = new FileWsPo();
            HttpStreamResult httpStreamResult = null;
            try {
    			Log.d(TAG, "Satellite image file downloading...");
                httpStreamResult = fileWsPo.getFile("https://data.example/feeds/images/satellite/globe-infrared_512x512.jpg");
    			Log.d(TAG, "Satellite image file downloaded.");
            } catch (WebServiceException e) {
            	throw new TyphoonException(UNABLE_TO_COMM_SERVER);
            }
            
            HttpResult httpResult = httpStreamResult.getHttpResult();
            
            if (httpResult.getHttpStatusCode() == StatusCodes.OK) {
            	String filePath = new File(materialDirectory.getPath(), ResourceFilename.SAT_IMAGE.fileName()).getPath();
            	InputStream inputStream = httpStreamResult.getInputStream();
            	int totalSize = contentLength(httpResult);

            	writeToFile(inputStream, filePath, totalSize, "satellite image");
            	
            	// Scan the file so that it is indexed by the media store.
            	MediaScannerConnection.scanFile(context, new String[] { filePath }, null, null);
            	
            	Log.d(TAG, "Satellite image file copied to local:" + filePath);
            	
            	// The timestamp is stamped only after the file has been written, so a failed write
            	// is retried on the next call.
            	resVerCrudUtil.upsert(new ResourceVersion(Resources.SATELLITE_IMAGE.id(), "", currentDateMillis));
        	}
    		
    	} else {
    		Log.d(TAG, "Satellite image file currently updated. No need to download.");
    	}
    }

    /**
     * Downloads the video from the given url into the Movies external directory, using the same
     * staleness rule with VIDEO_FEED_ACCURACY_PERIOD. Returns the written file's path, or "" when
     * no download was needed or no stream came back, so a fresh existing file still yields "". Any
     * non-null stream is written without checking the status code.
     */
    public String syncVideoFeed(String url) throws TyphoonException {
        String filePath = "";
        NetworkManager networkManager = new NetworkManager(context);

        if (!networkManager.isConnected())
        	throw new TyphoonException(NO_CONNECT_NETWORK_MESSAGE);
    	
    	boolean syncVideoFeed = false;
    	
    	ResVersionSQLiteCrudUtil resVerCrudUtil = new ResVersionSQLiteCrudUtil(context);
    	ResourceVersion resVer = null;
        long currentDateMillis = System.currentTimeMillis();
    	File materialDirectory = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);

    	if (materialDirectory == null) {
    		throw new TyphoonException(UNABLE_TO_SYNC_FILE);
    	}

        String vidFeedFilePath = new File(materialDirectory.getPath(), ResourceFilename.VIDEO_FEED_240.fileName()).getPath();

        File vidFeed = new File(vidFeedFilePath);
    	if (vidFeed.exists()) {
        	resVer = resVerCrudUtil.read(String.valueOf(Resources.VIDEO_FILE_240.id()));

        	if (resVer != null) {
        		long lastDateUpdated = resVer.getLastDateUpdated();
        		
            	long diffLastDateUpdate = currentDateMillis - lastDateUpdated;
            	
        	    if (diffLastDateUpdate > VIDEO_FEED_ACCURACY_PERIOD) {
        	    	syncVideoFeed = true;
        	    }
        	} else {
        		syncVideoFeed = true;
        	}
    	} else {
    		syncVideoFeed = true;
    	}
    	
        if (syncVideoFeed) {
            FileWsPo fileWsPo = new FileWsPo();
            HttpStreamResult httpStreamResult = null;
            try {
                httpStreamResult = fileWsPo.getFile(url);
            } catch (WebServiceException e) {
            	throw new TyphoonException(UNABLE_TO_COMM_SERVER);
            }

            if (httpStreamResult != null) {
            	InputStream inputStream = httpStreamResult.getInputStream();
            	if (inputStream != null) {
	            	filePath = new File(materialDirectory.getPath(), ResourceFilename.VIDEO_FEED_240.fileName()).getPath();
	            	
	            	int totalSize = contentLength(httpStreamResult.getHttpResult());
	
	            	writeToFile(inputStream, filePath, totalSize, "video feed");
	            	
	            	// Scan the file so that it is indexed by the media store.
	            	MediaScannerConnection.scanFile(context, new String[] { filePath }, null, null);
	            	
	            	Log.d(TAG, "Video feed file copied to local:" + filePath);
	            	
	            	// A second version helper is created here; it writes to the same version table
	            	// as resVerCrudUtil.
	            	ResVersionSQLiteCrudUtil verCrudUtil = new ResVersionSQLiteCrudUtil(context);
		            verCrudUtil.upsert(new ResourceVersion(Resources.VIDEO_FILE_240.id(), "", currentDateMillis));
            	}
        	}
		} else {
			Log.d(TAG, "Video feed file currently updated. No need to download.");
		}
            
        return filePath;
    }
    
    /**
     * Fetches per-storm detail files for every item in the stored feed when the details row is
     * missing, older than two hours, or forceToDownload is set. getLocalRssjFeed throws when no
     * feed is stored, so syncRssjFeed must have run first. For each storm it writes <id>.json,
     * parses it back to find the URLs of the track GeoJSON, two images and the forecast, and
     * writes each one that downloads. The version row is stamped after the loop even when some
     * storms failed.
     */
    public void syncTyphoonDetails(boolean forceToDownload) throws TyphoonException {
        NetworkManager networkManager = new NetworkManager(context);

        if (!networkManager.isConnected())
        	throw new TyphoonException(NO_CONNECT_NETWORK_MESSAGE);
    	
        RssjFeedRootData rssjFeedRootData = getLocalRssjFeed();

    	boolean syncTyphoonDetailsData = false;
    	
    	ResVersionSQLiteCrudUtil resVerCrudUtil = new ResVersionSQLiteCrudUtil(context);
    	ResourceVersion resVer = null;
        long currentDateMillis = System.currentTimeMillis();
    	File materialDirectory = context.getExternalFilesDir(null);

    	if (materialDirectory == null) {
    		throw new TyphoonException(UNABLE_TO_SYNC_FILE);
    	}

    	resVer = resVerCrudUtil.read(String.valueOf(Resources.TYPHOON_DETAILS.id()));

    	if (resVer != null) {
    		long lastDateUpdated = resVer.getLastDateUpdated();
    		
        	long diffLastDateUpdate = currentDateMillis - lastDateUpdated;
        	
    	    if (diffLastDateUpdate > TYPHOON_DETAILS_ACCURACY_PERIOD) {
    	    	syncTyphoonDetailsData = true;
    	    }
    	} else {
    		syncTyphoonDetailsData = true;
    	}    	

        if (rssjFeedRootData != null && (syncTyphoonDetailsData || forceToDownload)) {
    		List<TyphoonOverview> typhoonOverviewList = rssjFeedRootData.getChannel().getItems();
    		
    		if (typhoonOverviewList == null) {
    			// Returning here skips the timestamp, so the next call checks again.
    			return;
    		}
    		
    		String typhoonDetLocalPath = "";
            // The same subdirectory that getTyphoonDetails, getGeoJson and getForecastJson read
            // from.
            File typhoonDetDirectory = new File(materialDirectory.getPath() + "/typhoons");
            
            if (!typhoonDetDirectory.exists()) {
            	typhoonDetDirectory.mkdirs();
            }
            
        	typhoonDetLocalPath = typhoonDetDirectory.getPath();
        	
    		for (TyphoonOverview typhoonOverview : typhoonOverviewList) {
    			String typhoonId = typhoonOverview.getId();

    			// The id comes from the downloaded feed and becomes part of a file name. An id
    			// such as "../x" resolves outside the typhoons directory and is skipped rather
    			// than written.
    			if (!isInsideDirectory(typhoonDetDirectory, new File(typhoonDetLocalPath, typhoonId + ".json"))) {
    				Log.d(TAG, "Typhoon details skipped, invalid id : " + typhoonId);
    				continue;
    			}

    			String typhoonName = extractTyphoonNameFromTitle(typhoonOverview.getTitle());
    			String typhoonDetUrl = typhoonOverview.getLink();
                HttpStreamResult typhoonDetHttpStreamResult = null;
                Log.d(TAG, "Typhoon details JSON downloading... : " + typhoonId); 
                // Up to MAX_DOWNLOAD_RETRY_COUNT attempts; null if the link is null or empty, or
                // if every attempt threw.
                typhoonDetHttpStreamResult = downloadFile(typhoonDetUrl);
                
                HttpResult typhoonDetHttpResult = null;
                if (typhoonDetHttpStreamResult != null) {
                	typhoonDetHttpResult = typhoonDetHttpStreamResult.getHttpResult();
                }
                
                // The default stays when nothing was returned, so only a real 200 enters the
                // branch that writes files.
                int statusCode = StatusCodes.BAD_REQUEST;
                if (typhoonDetHttpResult != null) {
                	statusCode = typhoonDetHttpResult.getHttpStatusCode();
                }

				Log.d(TAG, "Typhoon details JSON downloaded : " + typhoonId); 
                if (statusCode == StatusCodes.OK) {
					String filename = typhoonId + ".json";
	            	String filePath = new File(typhoonDetLocalPath, filename).getPath();
	            	InputStream inputStream = typhoonDetHttpStreamResult.getInputStream();
	            	int totalSize = contentLength(typhoonDetHttpResult);

	            	writeToFile(inputStream, filePath, totalSize, "typhoon details for " + typhoonName);
	    			Log.d(TAG, "Typhoon details copied : " + typhoonId + " : " + filePath); 
	    			
	            	// Reads back the file just written to find the URLs of the related assets; any
	            	// null link in the chain below skips that asset.
	            	TyphoonRootData typhoonRootData = getTyphoonDetails(typhoonId);
	            	
	            	Typhoon typhoon = null;
	            	TyphoonProperties typProps = null;
	            	GeoJson geoJson = null;
	            	
	            	if (typhoonRootData != null) {
	            		typhoon = typhoonRootData.getTyphoon();
	            	}
	            	
	            	if (typhoon != null) {
	            		typProps = typhoon.getProperties();
	            	}
	            	
	            	String geoUrl = null;
	            	String typhoonPropName = "";
	            	
	            	if (typProps != null) {
	            		typhoonPropName = typProps.getName();
	            	}
	            	
	            	if (typhoon != null) {
	            		geoJson = typhoon.getGeoJson();
	            	}	            			            	
	            	
	            	if (geoJson != null) {
	            		geoUrl = geoJson.getUrl();
	            	}         	

	            	if (geoUrl != null) {
		            	HttpStreamResult geoHttpStreamResult = downloadFile(geoUrl);
		            	Log.d(TAG, "TD GEO JSON downloaded : " + typhoonId);
		            	
		            	if (geoHttpStreamResult != null) {
			            	// The "-geo.json" suffix is what getGeoJson looks for.
			            	String geoFileName = typhoonId + "-geo.json";
			            	String geoJsonfilePath = new File(typhoonDetLocalPath, geoFileName).getPath();
			            	
			            	InputStream geoInputStream = geoHttpStreamResult.getInputStream();
			            	
			            	if (geoInputStream != null) {
				            	int geoJsonTotalSize = contentLength(geoHttpStreamResult.getHttpResult());
			
				            	writeToFile(geoInputStream, geoJsonfilePath, geoJsonTotalSize, "track map for " + typhoonPropName);
				    			Log.d(TAG, "TD GEO JSON copied : " + typhoonId + " : " + geoJsonfilePath); 
			            	}
		            	}
	            	}

	            	TyphoonMedia typhoonMedia = null;
	            	String bestTrackImgUrl = null;
	            	String centralPrsChartImgUrl = null;
	            	
	            	if (typhoon != null) {
	            		typhoonMedia = typhoon.getMedia();
	            	}
	            	
	            	if (typhoonMedia != null) {
	            		bestTrackImgUrl = typhoonMedia.getBestTrackMapUrl();
	            		centralPrsChartImgUrl = typhoonMedia.getCentralPressureChartUrl();
	            	}	            			            	

	            	// downloadFile returns null for a null or empty URL, so a storm without media
	            	// skips the write below.
	            	HttpStreamResult bestTrackImgHttpStreamResult = downloadFile(bestTrackImgUrl);
	            	Log.d(TAG, "TD BTM downloaded : " + typhoonId);
	            	
	            	if (bestTrackImgHttpStreamResult != null) {
		            	String bestTrackImgFileName = typhoonId + "-btm.jpg";
		            	String bestTrackImgfilePath = new File(typhoonDetLocalPath, bestTrackImgFileName).getPath();
		            	
		            	InputStream bestTrackImgInputStream = bestTrackImgHttpStreamResult.getInputStream();
		            	
		            	if (bestTrackImgInputStream != null) {
			            	int bestTrackImgTotalSize = contentLength(bestTrackImgHttpStreamResult.getHttpResult());

			            	writeToFile(bestTrackImgInputStream, bestTrackImgfilePath, bestTrackImgTotalSize, "track map image for " + typhoonPropName);
			    			Log.d(TAG, "TD BTM copied : " + typhoonId + " : " + bestTrackImgfilePath); 
		            	}
	            	}

	            	HttpStreamResult centralPressureImgHttpStreamResult = downloadFile(centralPrsChartImgUrl);
	            	Log.d(TAG, "TD CPC downloaded : " + typhoonId);
	            	
	            	if (centralPressureImgHttpStreamResult != null) {
		            	String centralPressureImgFileName = typhoonId + "-cpc.jpg";
		            	String centralPressureImgfilePath = new File(typhoonDetLocalPath, centralPressureImgFileName).getPath();
		            	
		            	InputStream centralPressureImgInputStream = centralPressureImgHttpStreamResult.getInputStream();
		            	
		            	if (centralPressureImgInputStream != null) {
			            	int centralPressureImgTotalSize = contentLength(centralPressureImgHttpStreamResult.getHttpResult());
			
			            	writeToFile(centralPressureImgInputStream, centralPressureImgfilePath, centralPressureImgTotalSize, "pressure chart for " + typhoonPropName);
			    			Log.d(TAG, "TD CPC copied : " + typhoonId + " : " + centralPressureImgfilePath); 
		            	}
	            	}	            		            	

	            	TrackMap trackmap = null;
	            	String forecastUrl = null;

	            	if (typhoon != null) {
	            		trackmap = typhoon.getTrackmap();
	            	}
	            	
	            	if (trackmap != null) {
	            		forecastUrl = trackmap.getForecast();
	            	}	            			            	

	            	if (forecastUrl != null) {
		            	HttpStreamResult forecastHttpStreamResult = downloadFile(forecastUrl);

		            	if (forecastHttpStreamResult != null) {
			            	Log.d(TAG, "Forecast JSON downloaded : " + typhoonId);
			            	// The "-forecast.json" suffix is what getForecastJson looks for.
			            	String forecastFileName = typhoonId + "-forecast.json";
			            	String forecastfilePath = new File(typhoonDetLocalPath, forecastFileName).getPath();
			            	
			            	InputStream forecastInputStream = forecastHttpStreamResult.getInputStream();
			            	
			            	if (forecastInputStream != null) {
				            	int forecastTotalSize = contentLength(forecastHttpStreamResult.getHttpResult());
			
				            	writeToFile(forecastInputStream, forecastfilePath, forecastTotalSize, "forecast for " + typhoonPropName);
				    			Log.d(TAG, "Forecast JSON copied : " + typhoonId + " : " + forecastfilePath); 
			            	}
		            	}
	            	}

	            	// Scan the directory so that it is indexed by the media store.
	            	MediaScannerConnection.scanFile(context, new String[] { typhoonDetLocalPath }, null, null);
                }
    		}

    		// Reached after every storm is processed, whether or not its downloads succeeded.
    		resVerCrudUtil.upsert(new ResourceVersion(Resources.TYPHOON_DETAILS.id(), "", currentDateMillis));
        } else {
        	Log.d(TAG, "Typhoon detail file(s) currently updated. No need to download.");
        }
    }

    /**
     * Returns the storms in the stored feed whose ids are not yet in the local typhoon table, and
     * inserts them, so each id is reported only once. Offline it returns an empty list without
     * reading anything. Throws TyphoonException when no feed is stored.
     */
    public List<TyphoonInfo> checkNewTyphoon() throws TyphoonException {
    	List<TyphoonInfo> newTyphoonInfoList = new LinkedList<TyphoonInfo>();
        NetworkManager networkManager = new NetworkManager(context);

        if (!networkManager.isConnected()) {
        	return newTyphoonInfoList;
        }

        RssjFeedRootData rssjFeedRootData = getLocalRssjFeed();

        if (rssjFeedRootData != null) {
    		List<TyphoonOverview> typhoonOverviewList = rssjFeedRootData.getChannel().getItems();
    		
    		if (typhoonOverviewList == null) {
    			return newTyphoonInfoList;
    		}
    		
    		TyphoonInfoSQLiteCrudUtil tiSqliteUtil = new TyphoonInfoSQLiteCrudUtil(context);
    		
    		for (TyphoonOverview typhoonOverview : typhoonOverviewList) {
    			String typhoonId = typhoonOverview.getId();
    			String typhoonName = extractTyphoonNameFromTitle(typhoonOverview.getTitle());

    			// Inserting each new id right away means an id repeated in the same feed is
    			// reported only the first time.
    			boolean newTyphoon = !tiSqliteUtil.find(typhoonId);
    			
    			if (newTyphoon) {
    				TyphoonInfo newTyphoonInfo = new TyphoonInfo(typhoonId, typhoonName, System.currentTimeMillis());
    				newTyphoonInfoList.add(newTyphoonInfo);
    				tiSqliteUtil.create(newTyphoonInfo);
    			}
    		}
        }
        
        return newTyphoonInfoList;
    }

    /**
     * Returns null without any request for a null or empty url. Otherwise it makes up to
     * MAX_DOWNLOAD_RETRY_COUNT requests and counts a non-200 reply or a WebServiceException as one
     * attempt. It returns the last result even when it is not OK: a 503 then a 200 returns the
     * 200, and two 503s return the second 503. It returns null only when every attempt threw.
     */
    private HttpStreamResult downloadFile(String url) {
        HttpStreamResult httpStreamResult = null;
    	
    	if (url != null && !url.isEmpty()) {
    		Log.d(TAG, "Downloading file from : " + url); 

    		FileWsPo fileWsPo = new FileWsPo();
	        int tryCount = 0;
	        boolean downloaded = false;
    		
	        do {
	        	try {
	    			httpStreamResult = fileWsPo.getFile(url);
	        		
	        		int statusCode = httpStreamResult.getHttpResult().getHttpStatusCode();
	        		
	        		if (statusCode == StatusCodes.OK) {
						downloaded = true;
					} else {
		        		tryCount++;
					}
	            } catch (WebServiceException e) {
	            	Log.d(TAG, "Error:" + e.getMessage()); 
	            	tryCount++;
	            }
	        } while (!downloaded && tryCount < MAX_DOWNLOAD_RETRY_COUNT);
    	}        
        
        return httpStreamResult;
    }

	/**
	 * Content-Length of the response, or -1 when the server sent none, as with chunked encoding.
	 */
	private static int contentLength(HttpResult httpResult) {
		// Only the first header value is used; a value of "2048" gives 2048.
		List<String> values = httpResult.getHeaderValues(RequestHeaderFields.CONTENT_LENGTH);
		return (values == null || values.isEmpty()) ? -1 : Integer.parseInt(values.get(0));
	}

	/**
	 * The listener is told 0 before the first read, then once after every read of up to 1024
	 * bytes. Progress advances by the buffer size, not by the bytes actually read. Both streams
	 * are closed. On an IOException the partial file is deleted, so later existence checks do not
	 * see a truncated file.
	 */
	private void writeToFile(InputStream inputStream, String filePath, int totalSize, String fileDesc) throws TyphoonException {
		Log.d(TAG, "writeToFile:" + fileDesc);
		
		int read = 0;
		int progress = 0;
		// Fixed 1024-byte buffer; read may fill less of it, so only read bytes are written.
		byte[] bytes = new byte[1024];
		OutputStream out = null;
		
		try {
	    	out = new FileOutputStream(new File(filePath));
			
	    	if (progressListener != null) {
	    		progressListener.progress(progress, totalSize, fileDesc);
	    	}
	    	
			while ((read = inputStream.read(bytes)) != -1) {
				out.write(bytes, 0, read);
				
		    	if (progressListener != null) {
		    		progress += 1024;
		    		
		    		Log.d(TAG, "Bytes Read : " + progress);
		    		progressListener.progress(progress, totalSize, fileDesc);
		    	}
			}
	        
		} catch (IOException e) {
		    // Closed before the delete so the file is no longer held open; finally closes it
		    // again, which closeQuietly tolerates.
		    IOUtils.closeQuietly(out);
		    File materialFile = new File(filePath);
			
			if (materialFile.exists()) {
				materialFile.delete();
			}
			
	        Log.d(TAG, "WriteToFile Exception!" + e.getMessage());

	        // The IOException's message is only logged; callers see the generic sync message.
	        throw new TyphoonException(UNABLE_TO_SYNC_FILE);
		} finally {
			IOUtils.closeQuietly(out);
			IOUtils.closeQuietly(inputStream);
		}
	}
	
	/**
	 * Reads and parses the stored feed. Throws TyphoonException when the external directory is
	 * unavailable, or "No cache version available." when the file is missing, unreadable or not
	 * parsable. Sync and check methods use this as their source of storm ids.
	 */
	public RssjFeedRootData getLocalRssjFeed() throws TyphoonException {
        File materialDirectory = context.getExternalFilesDir(null);

    	if (materialDirectory == null) {
    		throw new TyphoonException(UNABLE_TO_SYNC_FILE);
    	}
    	RssjFeedRootData rssjFeed = null;
        File rssjFeedJson = new File(materialDirectory.getPath(), "rssj.json");

        StringBuilder rssjJsonStrBldr = new StringBuilder();
        
        try {
			FileInputStream fis = new FileInputStream(rssjFeedJson);
	        BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
	        String line = null;

	        // Line breaks are dropped when joining lines; JSON does not need them between tokens.
	        while ((line = reader.readLine()) != null) {
	        	rssjJsonStrBldr.append(line);
	        }
	        reader.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			
			throw new TyphoonException("No cache version available.");
		} catch (IOException e) {
			throw new TyphoonException("No cache version available.");
		}
		
		try {
			String rawStr = rssjJsonStrBldr.toString();
			JsonRssjFeedRootDataParser parser = new JsonRssjFeedRootDataParser();
			rssjFeed = parser.convertFromJson(rawStr); 	
		} catch (JsonParseException e) {
			throw new TyphoonException("No cache version available.");
		}
		
		return rssjFeed;
	}
	
	/**
	 * Parses typhoons/<id>.json. Returns null when the directory is unavailable, the id resolves
	 * outside typhoons, or the file is missing. Read and parse errors are swallowed, so a failed
	 * parse also leaves null.
	 */
	public TyphoonRootData getTyphoonDetails(String  typhoonId) {
		File materialDirectory = context.getExternalFilesDir(null);
		TyphoonRootData typhoonRootData = null;
		
		if (materialDirectory == null) {
			return null;
		}
		
        // The id is joined into a path, so the containment check below must run before the file is
        // opened.
        File typhoonDetFile = new File(materialDirectory.getPath() + "/typhoons", typhoonId + ".json");

        if (!isInsideDirectory(new File(materialDirectory.getPath() + "/typhoons"), typhoonDetFile)) {
        	return null;
        }

        if (!typhoonDetFile.exists()) {
        	return null;
        }

        StringBuilder typhoonJsonStrBldr = new StringBuilder();
        
        try {
			FileInputStream fis = new FileInputStream(typhoonDetFile);
	        BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
	        String line = null;

	        while ((line = reader.readLine()) != null) {
	        	typhoonJsonStrBldr.append(line);
	        }
	        reader.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
		}
		
		try {
			String rawStr = typhoonJsonStrBldr.toString();
			JsonTyphoonRootDataParser parser = new JsonTyphoonRootDataParser();
			typhoonRootData = parser.convertFromJson(rawStr); 	
		} catch (JsonParseException e) {
		}
		
		return typhoonRootData;
	}

	/**
	 * Parses typhoons/<id>-geo.json, written by syncTyphoonDetails. It uses the same null returns
	 * and swallowed errors as getTyphoonDetails.
	 */
	public GeoJsonData getGeoJson(String typhoonId) {
		File materialDirectory = context.getExternalFilesDir(null);
		GeoJsonData geoJsonData = null;
		
		if (materialDirectory == null) {
			return null;
		}
		
        File geoJsonDataFile = new File(materialDirectory.getPath() + "/typhoons", typhoonId + "-geo.json");

        if (!isInsideDirectory(new File(materialDirectory.getPath() + "/typhoons"), geoJsonDataFile)) {
        	return null;
        }

        if (!geoJsonDataFile.exists()) {
        	return null;
        }

        StringBuilder geoJsonStrBldr = new StringBuilder();
        
        try {
			FileInputStream fis = new FileInputStream(geoJsonDataFile);
	        BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
	        String line = null;

	        while ((line = reader.readLine()) != null) {
	        	geoJsonStrBldr.append(line);
	        }
	        reader.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
		}
		
		try {
			String rawStr = geoJsonStrBldr.toString();
			JsonGeoJsonDataParser parser = new JsonGeoJsonDataParser();
			geoJsonData = parser.convertFromJson(rawStr); 	
		} catch (JsonParseException e) {
		}
		
		return geoJsonData;
	}
	
	/**
	 * Parses typhoons/<id>-forecast.json into a list. Returns null for an unavailable directory,
	 * an out-of-directory id or a missing file. Unlike the other getters, a parse error is not
	 * caught here: Gson's unchecked syntax exception reaches the caller.
	 */
	public List<Forecast> getForecastJson(String typhoonId) {
		File materialDirectory = context.getExternalFilesDir(null);
		
		if (materialDirectory == null) {
			return null;
		}
		
        File forecastDataFile = new File(materialDirectory.getPath() + "/typhoons", typhoonId + "-forecast.json");

        if (!isInsideDirectory(new File(materialDirectory.getPath() + "/typhoons"), forecastDataFile)) {
        	return null;
        }

        if (!forecastDataFile.exists()) {
        	return null;
        }

        StringBuilder forecastJsonStrBldr = new StringBuilder();
        
        try {
			FileInputStream fis = new FileInputStream(forecastDataFile);
	        BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
	        String line = null;

	        while ((line = reader.readLine()) != null) {
	        	forecastJsonStrBldr.append(line);
	        }
	        reader.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
		}

		String rawStr = forecastJsonStrBldr.toString();
		
		// The anonymous TypeToken subclass keeps the generic element type, so Gson builds Forecast
		// objects rather than maps.
		Type listType = new TypeToken<Collection<Forecast>>(){}.getType();
		return JsonProcessor.getDefaultGson().fromJson(rawStr, listType);
	}	
	
	/**
	 * Canonical paths resolve "." and ".." segments and symbolic links, so a name that climbs out
	 * of the directory is rejected. The trailing separator stops a sibling like "typhoons2/a.json"
	 * from matching the prefix "typhoons". An IOException counts as outside.
	 */
	private static boolean isInsideDirectory(File directory, File file) {
		try {
			String basePath = directory.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Returns the text between the first "(" and the first ")". For example, "Tropical Storm
	 * (ABC)" gives "ABC". With no "(", indexOf gives -1, so the slice starts at index 0; with no
	 * ")", it runs to the end.
	 */
	private String extractTyphoonNameFromTitle(String typhoonTitle) {
		int end = typhoonTitle.indexOf(")");
		typhoonTitle = typhoonTitle.substring(typhoonTitle.indexOf("(") + 1, end < 0 ? typhoonTitle.length() : end);
		return  typhoonTitle;
	}
	
	/**
	 * Sets the details timestamp to 0, so the next syncTyphoonDetails finds now - 0 above two
	 * hours and downloads without being forced.
	 */
	public void resetTyphoonDetailsVersion() {
    	ResVersionSQLiteCrudUtil resVerCrudUtil = new ResVersionSQLiteCrudUtil(context);
    	resVerCrudUtil.upsert(new ResourceVersion(Resources.TYPHOON_DETAILS.id(), "", 0l));
	}

	/**
	 * Applies to every later writeToFile call from any sync method; passing null turns reporting
	 * off.
	 */
	public void setProgressListener(ProgressListener progressListener) {
		this.progressListener = progressListener;
	}
}
