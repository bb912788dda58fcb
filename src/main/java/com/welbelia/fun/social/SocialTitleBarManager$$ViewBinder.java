/*
 * Fills the six @Bind view fields of SocialTitleBarManager from a root view, and nulls them again
 * on unbind.
 */
package com.welbelia.fun.social;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelia.socialimpl.R;

// Generated code from Butter Knife. Do not modify!
public class SocialTitleBarManager$$ViewBinder<T extends SocialTitleBarManager> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up in source and cast to the field's type; findRequiredView fails when the
   * id is missing, so the toolbar layout must contain all six views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.saveTv_sc_message_title_bar, "field 'mSave'");
    target.mSave = finder.castView(view, R.id.saveTv_sc_message_title_bar, "field 'mSave'");
    view = finder.findRequiredView(source, R.id.notice_list_tv_sc_message_title_bar, "field 'mNoticeList'");
    target.mNoticeList = finder.castView(view, R.id.notice_list_tv_sc_message_title_bar, "field 'mNoticeList'");
    view = finder.findRequiredView(source, R.id.empty_notice_list_tv_sc_message_title_bar, "field 'mEmptyNoticeList'");
    target.mEmptyNoticeList = finder.castView(view, R.id.empty_notice_list_tv_sc_message_title_bar, "field 'mEmptyNoticeList'");
    view = finder.findRequiredView(source, R.id.titleTv_sc_message_title_bar, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.titleTv_sc_message_title_bar, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.add_sc_message_title_bar, "field 'mAddImg'");
    target.mAddImg = finder.castView(view, R.id.add_sc_message_title_bar, "field 'mAddImg'");
    view = finder.findRequiredView(source, R.id.companyList_sc_message_title_bar, "field 'mCompanyList'");
    target.mCompanyList = finder.castView(view, R.id.companyList_sc_message_title_bar, "field 'mCompanyList'");
  }

  /**
   * Clears every bound field, so any title bar call made after unbinding would meet null views.
   */
  @Override public void unbind(T target) {
    target.mSave = null;
    target.mNoticeList = null;
    target.mEmptyNoticeList = null;
    target.mTitleTv = null;
    target.mAddImg = null;
    target.mCompanyList = null;
  }
}
