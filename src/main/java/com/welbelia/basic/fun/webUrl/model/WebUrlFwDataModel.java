/*
 * Builds RxJava observables that fetch a web-address bean from the background server through
 * ModelSource, parsing the response text with Gson. The instance method sends a GetWebUrl request
 * and expects a single JSON object, while the static method passes no request and expects a JSON
 * array. Both reject a null parsed bean and attach the shared error-code pre-handler. Constructing
 * a model or calling destroy replaces the static cache, so the model built last decides which
 * cache the static getter returns.
 */
package com.welbelia.basic.fun.webUrl.model;

import android.content.Context;

import com.welbelia.basic.fun.webUrl.bean.WebUrlBean;
import com.welbelia.basic.pub.model.AppConfiguration;
import com.welbelia.basic.pub.model.ServerUtil;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

public class WebUrlFwDataModel  { 
  /**
   * Static, so every instance shares it; it stays null until the first model is constructed.
   */
  public static WebUrlFwDataCache sWebUrlFwDataCache;
   
  public WebUrlFwDataModel(){
    sWebUrlFwDataCache = new WebUrlFwDataCache();
  } 
   
  public void destroyWebUrlFwDataCache() {
    // Resets by swapping in a new empty cache rather than clearing the old one, so code holding
    // the old reference keeps the old object.
    sWebUrlFwDataCache = new WebUrlFwDataCache();
  }
   
  public static WebUrlFwDataCache getWebUrlFwDataCache(){
    return sWebUrlFwDataCache;
  }   
  
  public static Observable<WebUrlBean> getOtherWebUrlObservable(String localUrl) {
    Context context = AppConfiguration.getContext();
    ServerOption serverOption = ServerUtil.getBgServerOption();
    Func1<String, WebUrlBean> mapServerData = new Func1<String, WebUrlBean>() {
      @Override
      public WebUrlBean call(String s) {
        // the server returns a list; only the first entry is used
        ArrayList<WebUrlBean> webUrlBeans = new Gson().fromJson(s, new TypeToken<ArrayList<WebUrlBean>>(){}.getType());
        return webUrlBeans.get(0);
      }
    };

    Observable<WebUrlBean> observable = new ModelSource<>(context, serverOption, null, mapServerData)
      .setIsDataValidFun(new Func1<WebUrlBean, Boolean>() {
        @Override
        public Boolean call(WebUrlBean getSceneDetailBeen) {
          // Only a null bean counts as invalid; any parsed object passes, even one with empty
          // fields.
          if(getSceneDetailBeen == null) {
            return false;
          }
          return true;
        }
      }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<WebUrlBean>createPreHandleErrorcodeFunc())
      .setLogMode(true, true)
      .setMode(1)
      .Observable();
    return observable;
  }

  public Observable<WebUrlBean> getWebUrlObservable(WebUrlFwServerInterface.GetWebUrlArg arg) {
    Context context = AppConfiguration.getContext();
    ServerOption serverOption = ServerUtil.getBgServerOption();
    WebUrlFwServerInterface.GetWebUrl request  = new WebUrlFwServerInterface.GetWebUrl(arg);
    Func1<String, WebUrlBean>mapServerData= new Func1<String, WebUrlBean> () {
      @Override
      public WebUrlBean call(String s) {
        // Parses the whole body as one bean, unlike the array parsing in getOtherWebUrlObservable.
        return new Gson().fromJson(s, WebUrlBean.class);
      }
    };
    Observable<WebUrlBean> observable = new ModelSource<>(context, serverOption, request, mapServerData)
      .setIsDataValidFun(new Func1<WebUrlBean, Boolean>() {
                           @Override
                           public Boolean call(WebUrlBean getSceneDetailBeen) {
                             if(getSceneDetailBeen == null) {
                               return false;
                             }
                             return true;
                           }
                         }
      ).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<WebUrlBean>createPreHandleErrorcodeFunc())
      .setLogMode(true, true)
      .setMode(2)
      .Observable();
    return observable;
  }

  /**
   * Empty inner class with no state, so replacing it changes only which object the static field
   * points to.
   */
  public class WebUrlFwDataCache {
  }
}
