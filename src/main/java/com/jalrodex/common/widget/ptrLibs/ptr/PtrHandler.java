package com.jalrodex.common.widget.ptrLibs.ptr;

import android.view.View;

/**
 * Do refresh content check
 */
public interface PtrHandler {


  /**
   * Decides whether the current pull on frame may start a refresh, given its content and header
   * views.
   */
  boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);

  /**
   * When refresh begin
   *
   */
  void onRefreshBegin(final PtrFrameLayout frame);
}
