package com.jalrodex.common.widget.ptrLibs.ptr;

import com.jalrodex.common.widget.ptrLibs.ptr.indicator.PtrIndicator;

/**
 * UI callbacks for a pull-to-refresh frame. Reset, prepare, begin and complete mark the refresh
 * stages; onUIPositionChange reports each scroll step with the current status byte.
 */
public interface PtrUIHandler {

  /**
   * When the content view has reached top and refresh has been completed, view will be reset.
   *
   */
  void onUIReset(PtrFrameLayout frame);

  /**
   * prepare for loading
   *
   */
  void onUIRefreshPrepare(PtrFrameLayout frame);

  /**
   * perform refreshing UI
   *
   */
  void onUIRefreshBegin(PtrFrameLayout frame);

  /**
   * perform UI after refresh
   *
   */
  void onUIRefreshComplete(PtrFrameLayout frame);

  /**
   * perform the UI with the scroll position changes.
   */
  void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
