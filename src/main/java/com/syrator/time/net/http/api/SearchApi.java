/*
 * Declares a paged keyword product search and a parameterless search-recommendation GET endpoint.
 */
package com.syrator.time.net.http.api;

import com.syrator.time.net.http.response.SearchRecResponse;
import com.syrator.time.net.http.response.SearchResponse;

import com.syrator.time.net.http.call.NihaoCallAdapterFactory.NihaoCall;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchApi {

    /**
     * Only start and keyword are sent; the request carries no limit parameter.
     */
    @GET("product/search")
    NihaoCall<SearchResponse> searchProducts(@Query("start") String start, @Query("keyword") String keyword);

    @GET("search/recommend")
    NihaoCall<SearchRecResponse> getSearchRecommend();
}
