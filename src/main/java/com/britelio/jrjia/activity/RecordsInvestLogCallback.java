/*
 * Handles the answer to an invest-log page request made for one tab of RecordsActivity. On an OK
 * status it stores the parsed UsrgetInvestLogInfo and its page count and number in the activity.
 * It hands a non-empty log list to the adapter for tabType, then tells that tab's list which page
 * finished. pageIndex and tabType are fixed when the callback is built, so each request needs its
 * own instance. isLoading is read from the activity when the answer arrives, not when the request
 * was made.
 */
package com.britelio.jrjia.activity;

import com.britelio.jrjia.common.models.UsrgetInvestLogInfo;
import com.britelio.jrjia.common.net.ResponseListener;
import com.britelio.jrjia.common.utils.DebugLog;

import java.util.ArrayList;

class RecordsInvestLogCallback implements ResponseListener {
    final RecordsActivity activity;
    final int pageIndex;
    final int tabType;

    RecordsInvestLogCallback(RecordsActivity activity, int pageIndex, int tabType) {
        this.activity = activity;
        this.pageIndex = pageIndex;
        this.tabType = tabType;
    }

    @Override
    public <T> void onSuccess(final int requestCode, T result, String status, String rsn, String msg) {
        // Only an "ok" status, in any case, updates the lists and hides the progress and error
        // views. Other statuses show the retry view, as a failed request does.
        if (status != null && status.equalsIgnoreCase("ok")) {
            // The cast assumes the request named UsrgetInvestLogInfo as its result type. A null
            // result skips both switches but still hides the progress and error views.
            activity.investLogInfo = (UsrgetInvestLogInfo) result;
            if (activity.investLogInfo != null) {
                ArrayList<UsrgetInvestLogInfo.LogInfo> list = activity.investLogInfo.investLogs;
                activity.pageCount = activity.investLogInfo.pageCount;// 页数
                activity.pageNum = activity.investLogInfo.pageNum;// 页码
                DebugLog.logMessage("pageNum----------------->" + activity.investLogInfo.pageNum);
                DebugLog.logMessage("pageindex----------------->" + pageIndex);
                DebugLog.logMessage("pageCount----------------->" + activity.investLogInfo.pageCount);
                // An empty page adds no rows, but the tab's list is still told below that its
                // refresh is complete.
                if (list.size() > 0) {
                    switch (tabType) {
                        case RecordsActivity.TYPE_ALL:
                            activity.allAdapter.addItems(list, activity.isLoading);
                            break;
                        case RecordsActivity.TYPE_IN:
                            activity.rollInAdapter.addItems(list, activity.isLoading);
                            break;
                        case RecordsActivity.TYPE_OUT:
                            activity.rollOutAdapter.addItems(list, activity.isLoading);
                            break;
                        default:
                            break;
                    }
                }

                switch (tabType) {
                    case RecordsActivity.TYPE_ALL:
                        // The list gets the pageIndex that was requested, not the pageNum the
                        // server returned; that pageNum is only stored and logged.
                        activity.allRecordsList.onRefreshComplete(pageIndex, activity.pageCount);
                        DebugLog.logMessage("lv_all_records");
                        break;

                    case RecordsActivity.TYPE_IN:
                        activity.rollInList.onRefreshComplete(pageIndex, activity.pageCount);
                        DebugLog.logMessage("lv_in_records");
                        break;

                    case RecordsActivity.TYPE_OUT:
                        activity.rollOutList.onRefreshComplete(pageIndex, activity.pageCount);
                        DebugLog.logMessage("lv_out_records");
                        break;

                    default:
                        break;
                }
            }
            activity.hideProgress();
            activity.hideNetworkError();
        } else {
            activity.showNetworkError();
        }
    }

}
