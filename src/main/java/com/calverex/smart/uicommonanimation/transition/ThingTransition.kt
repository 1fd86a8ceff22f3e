/*
 * A singleton that applies Android animation effects to activities, dialogs and popup windows.
 * Activity switches go through transitionsTo, which maps each TransitionStyle to an enter/exit
 * animation pair and hands it to overridePendingTransition. Scene transitions depend on
 * requestFeature having enabled activity transitions on the window. showWindowAnimations fills the
 * window's transition slots, and transitionToActivity then starts the next activity so those
 * transitions play. For popups, the class only configures the PopupWindow: it dims the host
 * window, sets an animation style and sets a dismiss listener that restores the dimming later,
 * while the caller shows the popup itself.
 */
package com.calverex.smart.uicommonanimation.transition

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.transition.Transition
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.PopupWindow

import androidx.core.app.ActivityOptionsCompat

import com.calverex.smart.uicommonanimation.R
import com.calverex.smart.uicommonanimation.transition.enums.PopupAnimType
import com.calverex.smart.uicommonanimation.transition.enums.TransitionStyle
import com.calverex.smart.uicommonanimation.transition.enums.TransitionType

/**
 * The private constructor forces every caller to share the single instance below.
 */
class ThingTransition private constructor() {
    companion object {
        /**
         * SYNCHRONIZED lazy builds the object on first access only; other threads touching
         * instance at the same moment wait and get the same object.
         */
        val instance: ThingTransition by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ThingTransition()
        }
    }



    /**
     * Moves the view by translationY in pixels over 400 ms: true slides it from 0 to 100 (down),
     * false slides it from 100 back to 0, so the two calls are meant to be paired.
     */
    private fun popContentAnimation(contentView: View, isShowOrHide: Boolean) {
        val time1= 400L
        val that  = if (isShowOrHide) ObjectAnimator.ofFloat(contentView,"translationY",0f,100f)
        else  ObjectAnimator.ofFloat(contentView,"translationY",100f,0f);
        that.duration = time1
        that.start()
    }

    /**
     * aty 跳转的效果
     */
    fun overridePendingTransition(activity: Activity, enterAnim: Int, exitAnim: Int) {
        // The platform only applies this pair when it is called right after startActivity or
        // finish on the same activity.
        activity.overridePendingTransition(enterAnim, exitAnim)
    }
    /**
     * Specifies whether this window should have an Activity transition
     */
    fun requestFeature(activity: Activity) {
        // Window features must be requested before setContentView; calling this after content is
        // added makes the platform throw.
        activity.window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
    }
    /**
     *Dialog 跳转效果
     */
    fun showDialogAnimation(dialog: Dialog, type: PopupAnimType) {
        val window = dialog.window
        // dialog.window can be null, in which case nothing is changed.
        window?.let {
            // Only B2T and T2B have an effect here; any other PopupAnimType leaves the dialog
            // window untouched.
            when (type) {
                // B2T also stretches the window to full width with content height, so it docks as
                // a bottom sheet.
                PopupAnimType.B2T->{
                    //设置弹出窗口大小
                    window.setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT
                    )
                    //设置弹出效果
                    window.setWindowAnimations(R.style.B2TPopupAnimation)
                    //设置停靠位置
                    window.setGravity(Gravity.BOTTOM)
                }
                // T2B keeps whatever size the window already has and only changes animation and
                // gravity.
                PopupAnimType.T2B-> {
                    //设置弹出效果
                    window.setWindowAnimations(R.style.T2BPopupAnimation)
                    //设置停靠位置
                    window.setGravity(Gravity.TOP)
                }
                else -> {}
            }

        }
    }

    /**
     * popupWindow 弹出动画
     */
    fun showPopupWindowAnimation(activity: Activity, popupWindow: PopupWindow, type: PopupAnimType){
        // Passes false, so the activity's decor view is never slid for this overload.
        showPopupWindowAnimation(activity,popupWindow, type, false)
    }
    /**
     * 共享元素动画 activity
     */
    fun showWindowAnimations(activity: Activity, type: TransitionType, transitionCallback: ITransitional) {
        // Exactly one of the four window transition slots is set per call, each time with a new
        // Transition built by the callback.
        when(type) {
            TransitionType.ENTER->activity.window.enterTransition = transitionCallback.buildTransition()
            TransitionType.EXIT->activity.window.exitTransition =transitionCallback.buildTransition()
            TransitionType.RETURN->activity.window.returnTransition =transitionCallback.buildTransition()
            TransitionType.REENTER->activity.window.reenterTransition =transitionCallback.buildTransition()
        }
    }

    /**
     * 共享元素动画 activity
     */
    fun transitionToActivity(activity: Activity, intent: Intent) {
        // No shared elements are passed, so the scene transition uses the window transitions set
        // through showWindowAnimations.
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity)
        activity.startActivity(intent, options.toBundle())
    }

    /**
     * aty 动画效果
     */
    fun transitionsTo(activity: Activity, style: TransitionStyle) {
        // The side that should stay still gets slide_none or slide_none_medium_time. DEFAULT and
        // BACK use the same pair.
        when(style) {
            TransitionStyle.TR_STYLE_COMMON_DEFAULT->overridePendingTransition(activity, R.anim.slide_in_left,  R.anim.slide_out_right)
            TransitionStyle.TR_STYLE_COMMON_FORWARD->overridePendingTransition(activity, R.anim.slide_in_right,  R.anim.slide_out_left)
            TransitionStyle.TR_STYLE_COMMON_BACK->overridePendingTransition(activity, R.anim.slide_in_left,  R.anim.slide_out_right)
            TransitionStyle.TR_STYLE_COMMON_EASE_IN_OUT->overridePendingTransition(activity, R.anim.easein, R.anim.easeout)
            TransitionStyle.TR_STYLE_COMMON_SLIDE_TOP_FROM_BOTTOM->overridePendingTransition(activity, R.anim.slide_bottom_to_top, R.anim.slide_none_medium_time)
            TransitionStyle.TR_STYLE_COMMON_SLIDE_BOTTOM_FROM_TOP->overridePendingTransition(activity, R.anim.slide_none_medium_time, R.anim.slide_top_to_bottom)
            TransitionStyle.TR_STYLE_COMMON_SCALE_IN->overridePendingTransition(activity, R.anim.popup_scale_in, R.anim.slide_none)
            TransitionStyle.TR_STYLE_COMMON_SCALE_OUT->overridePendingTransition(activity, R.anim.slide_none, R.anim.popup_scale_out)
            TransitionStyle.TR_STYLE_COMMON_FADE->overridePendingTransition(activity,R.anim.magnify_fade_in,R.anim.fade_out)
            TransitionStyle.TR_STYLE_CUSTOM_SLIDE_ENTER_FROM_RIGHT->overridePendingTransition(activity, R.anim.enter_from_right, R.anim.exit_to_left)
            TransitionStyle.TR_STYLE_CUSTOM_SLIDE_EXIT_FROM_LEFT->overridePendingTransition(activity, R.anim.enter_from_left, R.anim.exit_to_right)
            TransitionStyle.TR_STYLE_CUSTOM_ENTER_FROM_BOTTOM->overridePendingTransition(activity, R.anim.enter_from_bottom, R.anim.exit_to_alpha)
            TransitionStyle.TR_STYLE_CUSTOM_EXIT_FROM_ALPHA->overridePendingTransition(activity, R.anim.enter_from_alpha, R.anim.exit_to_bottom)
        }
    }
    /**
     * popupWindow 弹出动画，弹出时调暗背景，关闭后延时恢复
     */
    @SuppressLint("HandlerCheck")
    fun showPopupWindowAnimation(activity: Activity, popupWindow: PopupWindow, type: PopupAnimType, hasContentViewAni:Boolean){
        // If the popup is already showing, the call does nothing, so the dimming and listener are
        // not applied a second time.
        if (!popupWindow.isShowing){
        // Window attributes are read, changed and assigned back, because changing the returned
        // object alone does not update the window; 0.7 dims the activity behind the popup.
        val lp: WindowManager.LayoutParams = activity.window.attributes
        lp.alpha = 0.7f
        activity.window.attributes = lp
        when(type){
            PopupAnimType.LT2RB->{
                popupWindow.animationStyle = R.style.LT2RBPopupAnimation
                //添加pop窗口关闭事件
                popupWindow.setOnDismissListener {
                    // The restore is delayed 400 ms after dismissal. It re-reads the current
                    // attributes, so only alpha goes back to 1 and other attribute changes made
                    // meanwhile are kept.
                    Handler().postDelayed(
                        {
                            val restoreLp: WindowManager.LayoutParams = activity.window.attributes
                            restoreLp.alpha = 1f
                            activity.window.attributes = restoreLp
                        }, 400
                    )
                    popupWindow.dismiss()
                }
            }
            PopupAnimType.RT2LB->{
                popupWindow.animationStyle = R.style.RT2LBPopupAnimation
                //添加pop窗口关闭事件
                popupWindow.setOnDismissListener {
                    // Same restore as LT2RB, also with a 400 ms delay.
                    Handler().postDelayed(
                        {
                            val restoreLp: WindowManager.LayoutParams = activity.window.attributes
                            restoreLp.alpha = 1f
                            activity.window.attributes = restoreLp
                        },
                        400
                    )
                    popupWindow.dismiss()
                }
            }
            PopupAnimType.B2T->{
                popupWindow.animationStyle = R.style.B2TPopupAnimation
                //添加pop窗口关闭事件
                popupWindow.setOnDismissListener {
                    // The vertical styles restore the activity's full alpha sooner, after 280 ms.
                    Handler().postDelayed(
                        {
                            val restoreLp: WindowManager.LayoutParams = activity.window.attributes
                            restoreLp.alpha = 1f
                            activity.window.attributes = restoreLp
                        },
                        280
                    )
                    popupWindow.dismiss()
                }
            }
            PopupAnimType.T2B->{
                popupWindow.animationStyle = R.style.T2BPopupAnimation
                //添加pop窗口关闭事件
                popupWindow.setOnDismissListener {
                    // Restores alpha after 280 ms, like B2T.
                    Handler().postDelayed(
                        {
                            val restoreLp: WindowManager.LayoutParams = activity.window.attributes
                            restoreLp.alpha = 1f
                            activity.window.attributes = restoreLp
                        }, 280
                    )
                    popupWindow.dismiss()
                    // On dismissal, the decor view is slid from 100 back to 0, undoing the shift
                    // made when the popup was configured.
                    if(  hasContentViewAni){
                        val contentView: View = activity.window.decorView
                        popContentAnimation(contentView,false)
                    }
                }
                // Runs while the popup is being configured, before the caller shows it: the whole
                // activity content slides 100 px down over 400 ms.
                if(  hasContentViewAni){
                    val  contentView: View = activity.window.decorView
                    popContentAnimation(contentView,true)
                }


            }
        }

        }
    }
    /**
     * popupWindow 的进出场动画
     */
    fun showPopupWindowAnimation(popupWindow: PopupWindow, enterTran: Transition, exitTran: Transition) {
        // Sets Transition objects that play on show and dismiss; unlike the overload above, this
        // one neither dims the activity nor sets a dismiss listener.
        popupWindow.enterTransition = enterTran
        popupWindow.exitTransition = exitTran
    }
}
