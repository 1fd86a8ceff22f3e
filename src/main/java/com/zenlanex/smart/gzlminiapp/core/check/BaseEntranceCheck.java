/*
 * Runs a chain of launch checks, where each link's onCheck decides whether control goes straight
 * on to the next link, stops, or waits for an asynchronous step. checkEntrance recurses into the
 * next link while onCheck returns TO_NEXT, and passes the last link's action back to the first
 * caller. A link that returned WAITING resumes the chain later through toNextCheck, which reports
 * a failure through the callback when no link is left. Every link shares one CheckBuilder holding
 * the launch parameters, and its getters read the MiniApp first, then the SyneRelDelegate, then a
 * default.
 */
package com.zenlanex.smart.gzlminiapp.core.check;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.SyneRelDelegate;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

public abstract class BaseEntranceCheck {
    /**
     * The following link in the chain. Null makes this the last link, which changes how
     * checkEntrance and toNextCheck finish.
     */
    private BaseEntranceCheck nextCheck;

    /**
     * Reads the process-wide step listener from GZLEntranceCheckInstant and does nothing when none
     * is registered, so callers need not check for a listener.
     */
    private void notifyStepChanged() {
        IStepInfo stepInfo = GZLEntranceCheckInstant.INSTANCE.getIStepInfoList();
        if (stepInfo != null) {
            stepInfo.onStepChanged(getCheckInfo());
        }
    }

    /**
     * Works synchronously through the links that return TO_NEXT. For example, if link A returns
     * TO_NEXT and link B returns WAITING, A's call returns WAITING. If the last link returns
     * TO_NEXT, TO_NEXT comes back to the caller and no callback is made, unlike toNextCheck.
     */
    public CheckAction checkEntrance(CheckBuilder builder, @Nullable IGZLResultCallback<GZLCheckResult> callback) {
        // The step listener gets this link's getCheckInfo text through the main thread, so UI code
        // can react to it.
        ThreadPoolManager.runOnMainThread(this::notifyStepChanged);
        GZLLog.i("launch step", "start check " + getClass().getSimpleName());
        CheckAction checkAction = onCheck(builder, callback);
        if (checkAction == CheckAction.TO_NEXT) {
            BaseEntranceCheck checker = getNextCheck();
            if (checker != null) {
                return checker.checkEntrance(builder, callback);
            }
        }
        return checkAction;
    }

    /**
     * The step text defaults to the fully qualified class name. Subclasses can override this to
     * report a different label.
     */
    public String getCheckInfo() {
        return this.getClass().getName();
    }

    public BaseEntranceCheck getNextCheck() {
        return nextCheck;
    }

    /**
     * This class only stores the flag; none of the chain logic here reads it.
     */
    private boolean isLoadingClosed = false;

    public boolean isLoadingClosed() {
        return isLoadingClosed;
    }

    /**
     * Returns the argument, not this, so a.setNextCheck(b).setNextCheck(c) builds the chain a→b→c
     * in one expression.
     */
    public BaseEntranceCheck setNextCheck(BaseEntranceCheck nextCheck) {
        this.nextCheck = nextCheck;
        return nextCheck;
    }

    /**
     * Used by links that returned WAITING to resume from an asynchronous callback, and the next
     * link's returned action is dropped. At the end of the chain the callback gets a failed result
     * with code "10014" and no message, and a null callback skips this.
     */
    public void toNextCheck(CheckBuilder builder, IGZLResultCallback<GZLCheckResult> callback) {
        BaseEntranceCheck checker = getNextCheck();
        if (checker != null) {
            checker.checkEntrance(builder, callback);
        } else if (callback != null) {
            callback.callback(new GZLCheckResult(false, String.valueOf(10014), null));
        }
    }

    /**
     * Return TO_NEXT to continue at once. Return WAITING when this link will later call
     * toNextCheck or the callback itself. Any other action ends the synchronous run.
     */
    public abstract CheckAction onCheck(CheckBuilder builder, @Nullable IGZLResultCallback<GZLCheckResult> callback);

    public void setLoadingClosed(boolean loadingClosed) {
        isLoadingClosed = loadingClosed;
    }

    /**
     * Release moves forward through the chain from this link. A subclass that overrides it has to
     * call super to reach the later links.
     */
    public void release() {
        if (nextCheck != null) {
            nextCheck.release();
        }
    }

    /**
     * Built around either a miniApp or a syneRel, one per constructor. Getters prefer miniApp,
     * then syneRel, then a default ("" or 0).
     */
    public static class CheckBuilder {
        public String functionalUrl;
        public String incFunctionalUrl;
        /**
         * setTimestamp stores 0 here while GZLWrapper debug mode is on, whatever value the caller
         * passed.
         */
        public long timestamp;
        @Nullable
        public MiniAppInfo previewMiniAppInfo;
        @Nullable
        public String productId;
        public boolean isWidgetDebug = false;
        public String specificMiniAppVersion;
        /** The function-app step, which the package step runs once the package is there. */
        @Nullable
        public GZLFunctionalsPackageCheck functionalsCheck;

        public static CheckBuilder newBuilder(@Nullable MiniApp miniApp) {
            return new CheckBuilder(miniApp);
        }

        public static CheckBuilder newBuilder(SyneRelDelegate syneRel) {
            return new CheckBuilder(syneRel);
        }

        /**
         * Each constructor sets only one source and leaves the other null. newBuilder((MiniApp)
         * null) therefore gives a builder whose getters return "" or 0.
         */
        private CheckBuilder(MiniApp miniApp) {
            this.miniApp = miniApp;
        }

        private CheckBuilder(SyneRelDelegate syneRel) {
            this.syneRel = syneRel;
        }

        public String getChannelId() {
            if (miniApp != null) {
                return miniApp.getChannelId();
            } else if (syneRel != null) {
                return syneRel.getChannelId();
            } else {
                return "";
            }
        }

        /**
         * Returned only when there is no miniApp, and syneRel is never asked for it, unlike the
         * other ids.
         */
        private String extraId;

        public String getExtraId() {
            if (miniApp != null) {
                return miniApp.getExtraId();
            } else {
                return extraId;
            }
        }

        public String getFunctionalUrl() {
            return functionalUrl;
        }

        public long getGroupId() {
            if (miniApp != null) {
                return miniApp.getGroupId();
            } else if (syneRel != null) {
                return syneRel.getGroupId();
            } else {
                return 0;
            }
        }

        private String ideLangUrl;

        public String getIdeLangUrl() {
            return ideLangUrl;
        }

        /**
         * For a miniApp without framework info, the newest info comes from GZLFrameworkManager and
         * is stored on the miniApp, so later calls reuse it. The syneRel path has no such
         * fallback. With neither source, the manager is asked on every call, and missing info
         * gives "".
         */
        public String getJsSdkVersion() {
            MiniAppFrameworkInfo info;
            if (miniApp != null) {
                info = miniApp.getFrameworkInfo();
                if (info == null) {
                    info = GZLFrameworkManager.getNewFrameworkInfo();
                    if (info != null) {
                        miniApp.setFrameworkInfo(info);
                    }
                }
            } else if (syneRel != null) {
                info = syneRel.getFrameworkInfo();

            } else {
                info = GZLFrameworkManager.getNewFrameworkInfo();
            }

            if (info != null) {
                return info.getJssdkVersion();
            } else {
                return "";
            }
        }

        public String getMiniAppId() {
            if (miniApp != null) {
                return miniApp.getMiniAppId();
            } else if (syneRel != null) {
                return syneRel.getMiniAppId();
            } else {
                return "";
            }
        }

        public boolean isWidgetDebug() {
            return isWidgetDebug;
        }

        public CheckBuilder setExperienceCode(@Nullable String experienceCode) {
            this.experienceCode = experienceCode;
            return this;
        }

        public void setExtraId(String extraId) {
            this.extraId = extraId;
        }

        public void setFunctionalUrl(String functionalUrl) {
            this.functionalUrl = functionalUrl;
        }

        public void setIdeLangUrl(String ideLangUrl) {
            this.ideLangUrl = ideLangUrl;
        }

        public CheckBuilder setPreviewMiniAppInfo(MiniAppInfo previewMiniAppInfo) {
            this.previewMiniAppInfo = previewMiniAppInfo;
            return this;
        }

        /**
         * Also written into the miniApp when there is one, so code that holds the MiniApp sees the
         * same product id.
         */
        public CheckBuilder setProductId(String productId) {
            this.productId = productId;
            if (miniApp != null) {
                miniApp.setProductId(productId);
            }
            return this;
        }

        public CheckBuilder setSpecificMiniAppVersion(String specificMiniAppVersion) {
            this.specificMiniAppVersion = specificMiniAppVersion;
            return this;
        }

        public CheckBuilder setTimestamp(long timestamp) {
            // Debug mode forces 0. A normal build keeps the given value.
            this.timestamp = GZLWrapper.INSTANCE.isDebugOpen() ? 0 : timestamp;
            return this;
        }

        public void setWidgetDebug(boolean widgetDebug) {
            isWidgetDebug = widgetDebug;
        }

        @Nullable
        public String experienceCode;

        @Nullable
        public MiniApp miniApp;

        @Nullable
        public SyneRelDelegate syneRel;
    }
}
