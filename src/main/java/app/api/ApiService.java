package app.api;

import R5.Unit;

import U5.Continuation;

import java.util.List;

import l8.a_2;
import l8.b_2;
import l8.f_2;
import l8.n_2;
import l8.o_2;
import l8.s_2;
import l8.t_2;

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

/**
 * Methods that take a Continuation deliver their result typed by its type argument. Path templates
 * are relative, and each {name} is filled from the parameter carrying the same name.
 */
public interface ApiService {
  @o_2(value = "auth/reset")
  Object resetPassword(@t_2("username") String username, Continuation<? super Auth> continuation);

  @o_2(value = "auth/login")
  Object login(@a_2 LoginParam loginParam, Continuation<? super Auth> continuation);

  /**
   * This is the only method without a Continuation. It returns a j8.b_2 wrapper, so it can be
   * called outside a coroutine.
   */
  @o_2(value = "auth/refresh")
  j8.b_2<Auth> refreshToken(@t_2("refresh_token") String refreshToken);

  @f_2(value = "packages")
  Object getPackages(Continuation<? super List<life.com.by.tvplus.server.api.v3.model.packages.Package>> continuation);

  /**
   * Page parameters are boxed Integers, so callers may pass null.
   */
  @f_2(value = "packages/{id}")
  Object getPackage(@s_2(value = "id") int id, @t_2(value = "contentPageNumber") Integer contentPageNumber, @t_2(value = "contentPageSize") Integer contentPageSize, Continuation<? super life.com.by.tvplus.server.api.v3.model.packages.Package> continuation);

  /**
   * Purchase and cancel share this path and differ only in the annotation.
   */
  @o_2(value = "packages/{id}/purchase")
  Object purchasePackage(@s_2(value = "id") int id, Continuation<? super PurchasedDetail> continuation);

  @b_2(value = "packages/{id}/purchase")
  Object cancelPackagePurchase(@s_2(value = "id") int id, Continuation<? super PurchasedDetail> continuation);

  @f_2(value = "contents/{type}/{id}")
  Object getContent(@s_2("type") String type, @s_2(value = "id") String id, Continuation<? super ContentResponse> continuation);

  /**
   * Same path as getContent, but the annotation differs and a FavoriteParams body is sent.
   */
  @n_2("contents/{type}/{id}")
  Object updateContentFavorite(@s_2("type") String type, @s_2(value = "id") String id, @a_2 FavoriteParams favoriteParams, Continuation<? super ContentResponse> continuation);


  /**
   * Channels have their own typed endpoints returning Channel rather than ContentResponse.
   */
  @f_2(value = "contents/tv-channels/{id}")
  Object getTvChannel(@s_2(value = "id") String id, Continuation<? super Channel> continuation);

  @n_2(value = "contents/tv-channels/{id}")
  Object updateFavoriteChannel(@s_2(value = "id") String id, @a_2 FavoriteParams favoriteParams, Continuation<? super Channel> continuation);

  @f_2(value = "stream/{contentType}/{id}/{manifest}")
  Object getStreamUrl(@s_2(value = "contentType") String contentType, @s_2(value = "id") String id, @s_2(value = "manifest") String manifest, Continuation<? super StreamUrl> continuation);

  /**
   * The result type is Unit, so no response content reaches the caller.
   */
  @o_2(value = "contents/watch-progress")
  Object postWatchProgress(@a_2 WatchProgress watchProgress, Continuation<? super Unit> continuation);

  @f_2(value = "profile")
  Object getProfile(Continuation<? super UserProfileResponse> continuation);

  @f_2(value = "contents/favorites")
  Object getFavorites(Continuation<? super List<FavoritesResponse>> continuation);

  @f_2(value = "sections/tv-channels/and-categories")
  Object getTvChannelsSection(Continuation<? super TvChannelsSectionResponse> continuation);

  @f_2(value = "search/genres")
  Object getGenres(Continuation<? super List<TypesResponse>> continuation);

  @f_2(value = "search/countries")
  Object getCountries(Continuation<? super List<TypesResponse>> continuation);

  /**
   * Unlike getPackage, page and size are primitive ints and are always supplied.
   */
  @f_2(value = "compilations/{id}")
  Object getCompilation(@s_2(value = "id") String id, @t_2(value = "page") int page, @t_2(value = "size") int size, Continuation<? super CollectionResponse> continuation);

  @f_2(value = "sections/{section}/grouped-by-compilations")
  Object getGroupedCompilations(@s_2(value = "section") String section, Continuation<? super ListOfCompilationResponse> continuation);

  /**
   * The page is returned as a raw ResponseBody, not parsed into a model.
   */
  @f_2(value = "html/{path}")
  Object getHtmlPage(@s_2(value = "path") String path, Continuation<? super ResponseBody> continuation);

  @o_2(value = "support/messages")
  Object postSupportMessage(@a_2 SupportMessage supportMessage, Continuation<? super ResponseBody> continuation);

  @o_2(value = "search")
  Object search(@a_2 SearchRequest searchRequest, Continuation<? super List<ContentResponse>> continuation);

}
