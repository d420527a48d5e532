/*
 * Base for search request callbacks with empty hooks; subclasses override only those they need.
 */
package com.selvarix.soyoungapp.main.home.search.listener;

public abstract class ISearchRequestCallBack<T> {

    public void onStart() {
    }
    public void onSuccess(int pageIndex,T result){
    }
    public void onResult(T result){

    }

}
