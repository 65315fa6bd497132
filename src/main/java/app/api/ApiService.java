/*
 * Declares the HTTP endpoints the app calls on its content server, which Retrofit turns into real
 * requests. Auth, packages, content, favorites, streams, watch progress, profile, sections,
 * search, compilations, HTML pages and support messages all go through this one interface. Each
 * @Path value fills the matching {placeholder} in the relative URL, each @Query value is appended
 * to the query string, and each @Body object is serialized into the request body. Apart from the
 * token refresh, every method takes a Continuation as its last parameter and returns Object, the
 * shape a Kotlin suspend function has when seen from Java, so Retrofit runs those calls as
 * coroutine requests.
 */
package app.api;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import life.com.by.tvplus.server.api.v3.model.auth.Auth;
import life.com.by.tvplus.server.api.v3.model.auth.LoginParam;
import life.com.by.tvplus.server.api.v3.model.compilations.ListOfCompilationResponse;
import life.com.by.tvplus.server.api.v3.model.content.ContentResponse;
import life.com.by.tvplus.server.api.v3.model.content.StreamUrl;
import life.com.by.tvplus.server.api.v3.model.favorites.FavoriteParams;
import life.com.by.tvplus.server.api.v3.model.favorites.FavoritesResponse;
import life.com.by.tvplus.server.api.v3.model.packages.PurchasedDetail;
import life.com.by.tvplus.server.api.v3.model.progress.WatchProgress;
import life.com.by.tvplus.server.api.v3.model.search.SearchRequest;
import life.com.by.tvplus.server.api.v3.model.search.TypesResponse;
import life.com.by.tvplus.server.api.v3.model.sections.CollectionResponse;
import life.com.by.tvplus.server.api.v3.model.sections.TvChannelsSectionResponse;
import life.com.by.tvplus.server.api.v3.model.support.SupportMessage;
import life.com.by.tvplus.server.api.v3.model.tvchannels.Channel;
import life.com.by.tvplus.server.api.v3.model.user.UserProfileResponse;

import okhttp3.ResponseBody;

public interface ApiService {
  /**
   * Sends the username as a query parameter on a POST with no body, and answers with an Auth
   * object like login does.
   */
  @POST(value = "auth/reset")
  Object resetPassword(@Query("username") String username, Continuation<? super Auth> continuation);

  /**
   * The LoginParam object is serialized as the JSON body of the login request.
   */
  @POST(value = "auth/login")
  Object login(@Body LoginParam loginParam, Continuation<? super Auth> continuation);

  /**
   * This is the only method without a Continuation. It returns a retrofit2.Call wrapper, so it can be
   * called outside a coroutine.
   */
  @POST(value = "auth/refresh")
  retrofit2.Call<Auth> refreshToken(@Query("refresh_token") String refreshToken);

  /**
   * Returns the whole package list in one response, with no paging parameters.
   */
  @GET(value = "packages")
  Object getPackages(Continuation<? super List<life.com.by.tvplus.server.api.v3.model.packages.Package>> continuation);

  /**
   * Both paging parameters are boxed Integers, so a caller can pass null and Retrofit leaves that
   * parameter out of the query string.
   */
  @GET(value = "packages/{id}")
  Object getPackage(@Path(value = "id") int id, @Query(value = "contentPageNumber") Integer contentPageNumber, @Query(value = "contentPageSize") Integer contentPageSize, Continuation<? super life.com.by.tvplus.server.api.v3.model.packages.Package> continuation);

  /**
   * Uses the same URL as cancelPackagePurchase; only the HTTP verb (POST here, DELETE there) tells
   * the server to buy or cancel.
   */
  @POST(value = "packages/{id}/purchase")
  Object purchasePackage(@Path(value = "id") int id, Continuation<? super PurchasedDetail> continuation);

  @DELETE(value = "packages/{id}/purchase")
  Object cancelPackagePurchase(@Path(value = "id") int id, Continuation<? super PurchasedDetail> continuation);

  /**
   * Both type and id are URL path segments, so the same endpoint serves any content type the
   * server knows.
   */
  @GET(value = "contents/{type}/{id}")
  Object getContent(@Path("type") String type, @Path(value = "id") String id, Continuation<? super ContentResponse> continuation);

  /**
   * PATCHes the same URL that getContent reads, sending only the favorite flag, and gets the
   * updated content back.
   */
  @PATCH("contents/{type}/{id}")
  Object updateContentFavorite(@Path("type") String type, @Path(value = "id") String id, @Body FavoriteParams favoriteParams, Continuation<? super ContentResponse> continuation);


  /**
   * Channels have their own typed endpoint under contents/tv-channels, returning a Channel instead
   * of a generic ContentResponse.
   */
  @GET(value = "contents/tv-channels/{id}")
  Object getTvChannel(@Path(value = "id") String id, Continuation<? super Channel> continuation);

  @PATCH(value = "contents/tv-channels/{id}")
  Object updateFavoriteChannel(@Path(value = "id") String id, @Body FavoriteParams favoriteParams, Continuation<? super Channel> continuation);

  /**
   * All three path values are required; the server answers with a StreamUrl object, not the media
   * itself.
   */
  @GET(value = "stream/{contentType}/{id}/{manifest}")
  Object getStreamUrl(@Path(value = "contentType") String contentType, @Path(value = "id") String id, @Path(value = "manifest") String manifest, Continuation<? super StreamUrl> continuation);

  /**
   * The result type is Unit, so any response body is not read into a model.
   */
  @POST(value = "contents/watch-progress")
  Object postWatchProgress(@Body WatchProgress watchProgress, Continuation<? super Unit> continuation);

  @GET(value = "profile")
  Object getProfile(Continuation<? super UserProfileResponse> continuation);

  @GET(value = "contents/favorites")
  Object getFavorites(Continuation<? super List<FavoritesResponse>> continuation);

  @GET(value = "sections/tv-channels/and-categories")
  Object getTvChannelsSection(Continuation<? super TvChannelsSectionResponse> continuation);

  @GET(value = "search/genres")
  Object getGenres(Continuation<? super List<TypesResponse>> continuation);

  @GET(value = "search/countries")
  Object getCountries(Continuation<? super List<TypesResponse>> continuation);

  /**
   * Page and size are primitive ints, so unlike getPackage they are always sent.
   */
  @GET(value = "compilations/{id}")
  Object getCompilation(@Path(value = "id") String id, @Query(value = "page") int page, @Query(value = "size") int size, Continuation<? super CollectionResponse> continuation);

  @GET(value = "sections/{section}/grouped-by-compilations")
  Object getGroupedCompilations(@Path(value = "section") String section, Continuation<? super ListOfCompilationResponse> continuation);

  /**
   * Returns the raw OkHttp ResponseBody without conversion; the caller reads it and must close it.
   */
  @GET(value = "html/{path}")
  Object getHtmlPage(@Path(value = "path") String path, Continuation<? super ResponseBody> continuation);

  @POST(value = "support/messages")
  Object postSupportMessage(@Body SupportMessage supportMessage, Continuation<? super ResponseBody> continuation);

  /**
   * The search criteria travel in a POST body, and the matches come back as a flat list of content
   * items.
   */
  @POST(value = "search")
  Object search(@Body SearchRequest searchRequest, Continuation<? super List<ContentResponse>> continuation);

}
