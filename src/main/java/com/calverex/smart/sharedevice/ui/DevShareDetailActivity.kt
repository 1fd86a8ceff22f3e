/*
 * Shows the details of one user a device is shared with, and lets the owner change how long the
 * share lasts, remove the user or open permission settings. The activity binds its views, then
 * creates a DevShareDetailPresenter that supplies the avatar, name and validity and answers back
 * through the IDevShareDetailView callbacks. Clicks go to static companion handlers that take the
 * activity as their first argument. The validity dialog is kept in the dialog field so that a
 * success callback can refresh the text and close the dialog.
 */
package com.calverex.smart.sharedevice.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean
import com.calverex.smart.sharedevice.R
import com.calverex.smart.sharedevice.presenter.DevShareDetailPresenter
import com.calverex.smart.sharedevice.ui.fragment.ShareValidationDialog
import com.calverex.smart.sharedevice.view.IDevShareDetailView
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.utils.ToastUtil
import com.calverex.stencil.base.activity.BaseActivity

class DevShareDetailActivity : BaseActivity() ,IDevShareDetailView{
    lateinit var mIvHeadPic: SimpleDraweeView
    lateinit var mTvUserName: TextView

    lateinit var mLlPermissionSetting: LinearLayout

    lateinit var mLlValid: LinearLayout
    lateinit var mTvValid: TextView

    lateinit var mTvRemoveUser:TextView
    lateinit var mPresenter: DevShareDetailPresenter

    /**
     * Null until a validity dialog is created or found again after recreation; showSuccessToast
     * dismisses it through this field.
     */
    private var dialog: DialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sharedevice_activity_dev_share_detail)
        mIvHeadPic = findViewById(R.id.iv_head_icon)
        mTvUserName = findViewById(R.id.tv_username)

        mLlPermissionSetting = findViewById(R.id.ll_permission_setting)

        mLlValid = findViewById(R.id.ll_valid)
        mTvValid = findViewById(R.id.tv_valid)

        mTvRemoveUser = findViewById(R.id.tv_remove_share)
        initToolbar()
        initTitle()
        // The presenter must exist before showView, which reads every displayed value from it.
        initPresenter()
        showView()
        initClick()
        // After recreation the fragment manager restores a shown dialog under this tag, so looking
        // it up again lets showSuccessToast still dismiss it.
        dialog = supportFragmentManager.findFragmentByTag("share_validation_dialog") as? DialogFragment
    }

    private fun initClick() {
        mLlValid.setOnClickListener { onValidClick(this, it) }
        mTvRemoveUser.setOnClickListener { onRemoveUserClick(this, it) }
        mLlPermissionSetting.setOnClickListener { onPermissionSettingClick(this, it) }
    }

    private fun initPresenter() {
        mPresenter = DevShareDetailPresenter(this, this)
    }

    private fun initTitle() {
        setDisplayHomeAsUpEnabled()
        setTitle(R.string.thing_sharedevice_share_detail)
    }

    override fun getPageName(): String {
        return "DevShareDetailActivity"
    }

    override fun isShowPermissionSetting(isShow: Boolean) {
        // GONE rather than INVISIBLE, so the hidden row takes no layout space.
        mLlPermissionSetting.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        // The presenter is released before the base activity tears down.
        mPresenter.onDestroy()
        super.onDestroy()
    }

    override fun showErrorToast(tip: String?) {
        ToastUtil.shortToast(this, tip)
    }

    override fun showSuccessToast() {
        // On success the validity text is read again from the presenter before the dialog closes.
        showTimeView()
        dialog?.dismiss()
    }

    @SuppressLint("SetTextI18n")
    fun showTimeView(){
        if (mPresenter.isShareForever()){
            mTvValid.text = getString(R.string.thing_sharedevice_valid_forever)
        }else{
            // The time is appended straight after the valid-until string with no separator added
            // here.
            mTvValid.text = getString(R.string.thing_sharedevice_valid_until) + mPresenter.getValidTime()
        }
    }

    fun showView(){

        // A null or empty head URL falls back to the bundled default avatar.
        if (!TextUtils.isEmpty(mPresenter.getHead())) {
            mIvHeadPic.setImageURI(mPresenter.getHead())
        } else {
            mIvHeadPic.setActualImageResource(R.drawable.personal_user_icon_default)
        }
        mTvUserName.text = mPresenter.getUserName()

        showTimeView()

        // The presenter decides and replies through isShowPermissionSetting(Boolean), which
        // toggles the row.
        mPresenter.isShowPermissionSetting()
    }

    companion object {
        @JvmStatic
        fun onValidClick(
            icontext: DevShareDetailActivity,
            view: View
        ) {
            with(icontext) {
                dialog = ShareValidationDialog()
                // Showing a DialogFragment after state is saved raises IllegalStateException, so
                // the click shows nothing then, though the new dialog still replaces the field.
                if (!supportFragmentManager.isStateSaved) {
                    dialog!!.show(supportFragmentManager, "share_validation_dialog")
                }
            }
        }

        @JvmStatic
        fun onRemoveUserClick(
            icontext: DevShareDetailActivity,
            view: View
        ) {
            with(icontext) {
                // The confirmation text puts the user name into the format string, the second text
                // is empty, and the confirm action belongs to RemoveUserConfirmListener.
                FamilyDialogUtils.showConfirmAndCancelDialog(
                    this,
                    String.format(
                    getString(R.string.thing_sharedevice_remove_share_tip),
                    mPresenter.getUserName()),
                    "",
                    RemoveUserConfirmListener(this)
                )
            }
        }

        @JvmStatic
        fun onPermissionSettingClick(
            icontext: DevShareDetailActivity,
            view: View
        ) {
            with(icontext) {
                // as? gives null when the extra is missing or of another type.
                val userInfo = intent.getSerializableExtra("user_info") as? SharedUserInfoExtBean
                val extras = Bundle()
                // !! throws NullPointerException when the dev_id extra is absent.
                extras.putString("devId", intent.getStringExtra("dev_id")!!)
                extras.putString("url", "godzilla://tyuaowsp5umhoexlm4")
                // memberId is added only when user info was passed in.
                userInfo?.let {
                    extras.putLong("memberId", it.id)
                }
                UrlRouter.execute(this, "thingSmart://miniApp", extras)
            }
        }
    }

}
