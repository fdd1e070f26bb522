/*
 * Lifecycle contract for presenters: one hook to set up views, one for teardown.
 */
package com.caldario.app.base;

public interface BasePresenter {

    void setUpViews();

    void onDestroy();
}
