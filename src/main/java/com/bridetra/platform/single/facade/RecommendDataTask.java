/*
 * Loads the cached recommendation data off the main thread when the device is offline, then passes
 * it to RecommendManager on the main thread. doInBackground returns the cached file only when a
 * stored key matches Config.getDateKey(), and deletes the file otherwise. onPostExecute forwards a
 * non-null result with its status set to 0.
 */
package com.bridetra.platform.single.facade;

import android.content.Context;
import android.os.AsyncTask;

import com.bridetra.platform.single.logic.RecommendManager;
import com.bridetra.platform.single.net.bean.RecommendData;
import com.bridetra.platform.single.util.Config;
import com.bridetra.platform.single.util.DownloadRecordStore;

class RecommendDataTask
  extends AsyncTask<Void, Void, RecommendData>
{
  /**
   * Used to open the DownloadRecordStore; initRecommendGames passes in the application context.
   */
  private final Context context;
  
  RecommendDataTask(Context appContext)
  {
    this.context = appContext;
  }
  
  @Override
  protected RecommendData doInBackground(Void... params)
  {
    SdkServiceImpl.getInstance().log.debug("initRecommendGameData  doInBackground");
    
    RecommendData recData = null;
    
    DownloadRecordStore drs = DownloadRecordStore.getInstance(this.context);
    String version = drs.getString("dk_recommendgamedata_limit");
    // A mismatch deletes the cached file and returns null, so a cache saved under another date key
    // is never loaded.
    if (!Config.getDateKey().equals(version))
    {
      Config.deleteFile(Config.dataDir, Config.recommendDataFile);
    }
    else
    {
      recData = (RecommendData)Config.readObject(Config.dataDir, Config.recommendDataFile);
    }
    return recData;
  }
  
  @Override
  protected void onPostExecute(RecommendData result)
  {
    SdkServiceImpl.getInstance().log.debug("initRecommendGameData  onPostExecute");
    // Runs on the main thread; a null result, from a deleted or unreadable cache, leaves
    // RecommendManager untouched.
    if (result != null)
    {
      SdkServiceImpl.getInstance().log.debug("initRecommendGameData result != null");
      result.setStatus(0);
      RecommendManager.getInstance().onDataLoaded(45, result, 
        0);
    }
  }
}
