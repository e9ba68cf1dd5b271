/*
 * Declares the app's server endpoints as a Retrofit interface, with every method a GET whose
 * relative path is resolved against the base URL of the Retrofit instance that builds it. Most
 * paths embed a fixed dbname query built from the constant name, and Retrofit appends each @Query
 * argument after it. For example, getHomeVideos("7", 20, "x") requests
 * getHomeVideos.php?dbname=<name>&userid=7&offset=20&filter=x. Each method returns an unsent Call,
 * and nothing reaches the network until the caller runs execute or enqueue; a Call can run only
 * once. Bodies become String, model objects or raw ResponseBody through the converters registered
 * on that Retrofit instance.
 */
package com.WelsaLin.Kashmiri.services;

import com.WelsaLin.Kashmiri.model.Ad;
import com.WelsaLin.Kashmiri.model.Category;
import com.WelsaLin.Kashmiri.model.CategoryVideo;
import com.WelsaLin.Kashmiri.model.Favourite;
import com.WelsaLin.Kashmiri.model.HomeFragmentModel;
import com.WelsaLin.Kashmiri.model.Setting;
import com.WelsaLin.Kashmiri.model.Video;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {
   /**
    * Interface fields are implicitly public static final; a compile-time constant is required
    * because this value is concatenated into the annotation strings below.
    */
   String name="devaguru_KashmiriVideos";

   /**
    * The reply is converted straight into a String, so a converter able to produce String must be
    * registered or the call fails at conversion.
    */
   @GET("getUserId.php?" + "dbname="+name)
   Call<String> getUserId(@Query("deviceid") String deviceid);

   /**
    * offset pages through results. A null filter is left out of the URL, since Retrofit skips null
    * query values.
    */
   @GET("getHomeVideos.php?" + "dbname="+name)
   Call<ArrayList<Video>> getHomeVideos(@Query("userid") String userid,
                                        @Query("offset") int offset,
                                        @Query("filter") String filter);

   /**
    * Java parameter catid is sent under the query name categoryid; the annotation value, not the
    * parameter name, decides the key.
    */
   @GET("getHomeVideosByCategoryId.php?" +"dbname="+name)
   Call<ArrayList<Video>> getHomeVideosByCategoryId(@Query("offset") int offset,
                                                    @Query("categoryid") int catid,
                                                    @Query("filter") String filter);

   @GET("getHomeVideosBySubCategoryId.php?" +"dbname="+name)
   Call<ArrayList<Video>> getHomeVideosBySubCategoryId(@Query("offset") int offset,
                                                       @Query("subcategoryid") int subcategoryId,
                                                       @Query("filter") String filter);
   @GET("getSearchVideos.php?" + "dbname="+name)
   Call<ArrayList<Video>> getSearchVideos(@Query("userid") String userid,
                                          @Query("keyword") String keyword,
                                          @Query("offset") int offset);

   /**
    * Returns a parsed Favourite, whereas addFavouriteVideo below hits a different script and
    * returns the raw body.
    */
   @GET("setFavouriteVideo.php?" + "dbname="+name)
   Call<Favourite> setFavouriteVideo(@Query("userid") String userid,
                                     @Query("videoid") String videoid);

   @GET("getFavouriteVideos2.php?" + "dbname="+name)
   Call<ArrayList<Video>> getFavouriteVideos(@Query("userid") String userid,
                                             @Query("package") String packageName);

   /**
    * ResponseBody results are unparsed OkHttp bodies; whoever receives one must read or close it
    * to release the connection.
    */
   @GET("removeFavouriteVideo.php?" + "dbname="+name)
   Call<ResponseBody> removeFavouriteVideo(@Query("userid") String userid,
                                           @Query("package") String packageName,
                                           @Query("videoid") String videoid);

   @GET("removeAllFavouriteVideos.php?" + "dbname="+name)
   Call<ResponseBody> removeAllFavouriteVideos(@Query("userid") String userid,
                                               @Query("package") String packageName);

   @GET("addFavouriteVideo.php?" + "dbname="+name)
   Call<ResponseBody> addFavouriteVideo(@Query("userid") String userid,
                                        @Query("package") String packageName,
                                        @Query("videoid") String videoid);


   /**
    * Unlike most list endpoints, this one takes a package argument along with the user id and
    * offset.
    */
   @GET("getHistoryVideos2.php?" + "dbname="+name)
   Call<ArrayList<Video>> getHistoryVideos(@Query("userid") String userid,
                                           @Query("offset") int offset,
                                           @Query("package") String packageName);

   @GET("removeHistoryVideo.php?" + "dbname="+name)
   Call<ResponseBody> removeHistory(@Query("userid") String userid,
                                    @Query("package") String packageName,
                                    @Query("videoid") String videoid);

   @GET("removeAllHistoryVideos.php?" + "dbname="+name)
   Call<ResponseBody> removeAllHistory(@Query("userid") String userid,
                                       @Query("package") String packageName);


   @GET("getCategories.php?" + "dbname="+name)
   Call<ArrayList<Category>> getCategories();

   @GET("getHDVideos.php?" + "dbname="+name)
   Call<ArrayList<Video>> getHDVideos(@Query("offset") int offset);

   @GET("getLatestVideos.php?" + "dbname="+name)
   Call<ArrayList<Video>> getLatestVideos(@Query("offset") int offset,
                                          @Query("filter") String filter);

   @GET("getTrendingVideos.php?" + "dbname="+name)
   Call<ArrayList<Video>> getTrendingVideos(@Query("offset") int offset,
                                            @Query("filter") String filter);

   @GET("insertUserVideo.php?" + "dbname="+name)
   Call<String> insertUserVideo(@Query("userid") String userid,
                                @Query("videoid") String videoid,
                                @Query("catid") String catid);

   /**
    * The response is parsed into HomeFragmentModel, so the body must map onto its five list
    * fields.
    */
   @GET("getHomeFragment.php?" + "dbname="+name)
   Call<HomeFragmentModel> getHomeFragment(@Query("userid") String userid,
                                           @Query("offset") int offset);



   /**
    * The result is parsed into Favourite, the same type setFavouriteVideo returns, although the
    * request carries a video, category and package.
    */
   @GET("getSuggestedVideos2.php?" + "dbname="+name)
   Call<Favourite> getSuggestedVideos(@Query("userid") String userid,
                                      @Query("videoid") String videoid,
                                      @Query("categoryid") int categoryId,
                                      @Query("package") String packageName);

   @GET("getCategories2.php?" + "dbname="+name)
   Call<ArrayList<Category>> getCategories2();

   @GET("getCategories3.php?" + "dbname="+name)
   Call<ArrayList<Category>> getCategories3();

   @GET("aboutus.php?" + "dbname="+name)
   Call<String> aboutUs();

   /**
    * This path carries dbname with no value appended, unlike the endpoints above.
    */
   @GET("suggestion.php?" + "dbname=")
   Call<ResponseBody> feedback(@Query("name") String name,
                               @Query("mobile") String mobile,
                               @Query("type") String type,
                               @Query("message") String message);


   /**
    * Calls getHomeFragment5.php but parses the body into CategoryVideo rather than
    * HomeFragmentModel.
    */
   @GET("getHomeFragment5.php?" + "dbname="+name)
   Call<CategoryVideo> getCategoryVideos(@Query("userid") String userid);

   @GET("updateVideoError.php?" + "dbname="+name)
   Call<String> updateVideoError(@Query("reason") String reason,
                                 @Query("videoid") String videoId,
                                 @Query("userid") String userId);

   @GET("updateUserName.php?" + "dbname="+name)
   Call<ResponseBody> updateUserName(@Query("userid") String userid,
                                              @Query("name") String userName);

   @GET("saveReview.php?" + "dbname="+name)
   Call<String> saveReview(@Query("userid") String userid,
                                              @Query("review") String review);

   @GET("getNotificationVideos.php?" + "dbname="+name)
   Call<ArrayList<Video>> getNotificationVideos(@Query("userid") String userid,
                                                @Query("offset") int offset,
                                                @Query("filter") String filter);

   @GET("getNotificationVideo.php?" + "dbname="+name)
   Call<Video> getNotificationVideo(@Query("userid") String userid);


   @GET("updateOnServerThatUserMadeAdFree.php?" + "dbname="+name)
   Call<String> updateOnServerThatUserMadeAdFree(@Query("userid") String userid);

   /**
    * count sends the caller's app-open count. The returned Setting is the type Util.saveSetting
    * writes into preferences.
    */
   @GET("getSettings.php?" + "dbname="+name)
   Call<Setting> getSettings(@Query("userid") String userid,
                             @Query("count") int appOpenCount);

   @GET("addComment.php?" + "dbname="+name)
   Call<String> addComment(@Query("userid") String userid,
                          @Query("comment") String comment,
                          @Query("videoid") String videoid);

   /**
    * The three ad endpoints carry no dbname and identify the user by the key uid instead of
    * userid.
    */
   @GET("updateAdsSeen.php")
   Call<ResponseBody> updateAdsSeen(@Query("uid") String uid,
                                    @Query("package") String packageName,
                                    @Query("adid") String adid);

   @GET("updateBackAdsSeen.php")
   Call<ResponseBody> updateBackAdsSeen(@Query("uid") String uid,
                                        @Query("package") String packageName,
                                        @Query("adid") String adid);

   @GET("getAdsForVideoApp.php")
   Call<Ad> getAds(@Query("uid") String uid,
                   @Query("package") String packageName);

}
