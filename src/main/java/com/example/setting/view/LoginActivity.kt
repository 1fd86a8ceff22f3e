/*
 * Drives the login screen: it restores the last account, turns typed input into flags that gate
 * the login button, and switches between sending a verification code and signing in with a
 * password. Taps pass a privacy-consent check first, then hand the account and login type to a
 * shared LoginViewModel, whose LiveData results open the code-entry screen or go home. A
 * first-launch privacy dialog must be accepted before the one-tap auth token is requested, and
 * that acceptance is stored so later launches skip it. EventBus, the WX manager and the one-tap
 * manager are set up in initViews and released in onDestroy.
 */
package com.example.setting.view

import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.raltedor.utils.check.KeyBoardUtils
import com.example.base.BaseActivity
import com.example.base.utils.StringUtil
import com.example.base.utils.showToast
import com.example.evteria.smart.utils.Constant
import com.example.common.manager.WXAuthManager
import com.example.common.utils.AppUtil
import com.example.common.view.WebActivity
import com.example.common.widget.DlgClickListener
import com.example.common.widget.DlgSameLevelBtn
import com.example.setting.R
import com.example.setting.bean.AliAuthVerifyResult
import com.example.setting.bean.CiotUserEncryptBean
import com.example.setting.databinding.ActivityLoginBinding
import com.example.setting.manager.AliAuthManager
import com.example.setting.manager.LoginManager
import com.example.setting.viewmodel.LoginViewModel
import com.example.setting.viewmodel.LoginViewModelOwner
import com.tuya.smart.android.user.api.ILoginCallback
import com.tuya.smart.android.user.bean.User
import com.solvivik.smart.base.BaseApplication
import com.solvivik.smart.common.AppManager
import com.solvivik.smart.page.MyRouter
import com.solvivik.smart.utils.SharedPreferenceUtil
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode


@Route(path = "/setting/login")
class LoginActivity : BaseActivity() {
    /**
     * Inflation and setContentView happen on first access, so whichever of getBinding or initViews
     * reads it first attaches the layout, and only once.
     */
    @get:JvmName("lazyBinding")
    private val binding: ActivityLoginBinding
            by lazy { ActivityLoginBinding.inflate(layoutInflater).also { setContentView(it.root) } }
    override fun getBinding() = binding
    /**
     * Taken from LoginViewModelOwner's store under a fixed key rather than from this activity, so
     * its lifetime follows that owner; it is first read in initPrivacyContent, after attach has
     * run.
     */
    private val viewModel: LoginViewModel by lazy {
        ViewModelProvider(LoginViewModelOwner).get("LoginViewModel", LoginViewModel::class.java)
    }

    //若账户之前登录过，需要还原原账号
    private lateinit var count: String
    /**
     * These flags are recomputed from the fields on each text change and are the only inputs to
     * updateLoginButtonState and to the focus choice in onResume.
     */
    private var isPhoneNumber = false
    private var isPasswordValid = false
    private var isEmailAddress = false
    /**
     * Only ever moves from true to false, when a successful sticky verification result arrives.
     */
    private var needAliAuth = true

    /**为true时为密码登录模式(显示密码输入框)*/
    private var isCodeLogin = false
    /**
     * Built once in initPrivacyContent: the tail variant shows in code mode, the tail-less one in
     * password mode, and the dialog variant inside the consent dialog.
     */
    private lateinit var privachContentWithTail: SpannableStringBuilder
    private lateinit var privachContentWithoutTail: SpannableStringBuilder
    private lateinit var privachContentDlg: SpannableStringBuilder
    /**
     * Both dialogs are created on first use and then reused for every later show.
     */
    private var privacyDlgBtn: DlgSameLevelBtn? = null
    private var privacyDlgTarget: View? = null
    private var firstPrivacyDlg: FirstPrivacyDlg? = null

    override fun initViews() {
        //一键登录授权界面初始化
        AliAuthManager.instance.setAuthUIConfig(this)
        // Until the first privacy dialog is accepted, the one-tap token request waits for its
        // confirm handler; after that it is requested here at once.
        if (!SharedPreferenceUtil.getInstance().get(com.solvivik.smart.common.Constant.showFirstPrivacyKey, false))
            showFirstPrivacyDlg()
        else AliAuthManager.instance.requestLoginToken(this)

        LoginViewModelOwner.attach(this)
        // Registering delivers any AliAuthVerifyResult already posted as sticky straight to
        // aliAuthVerifySuccess on the main thread.
        EventBus.getDefault().register(this)

        //还原账号
        count = SharedPreferenceUtil.getInstance().get(Constant.AUTH.ACCOUNT_NAME, "")
        binding.countInput.editText.setPadding(0, 0, 0, 0)
        binding.pwdInput.editText.setPadding(0, 0, 0, 0)
        binding.countInput.editText.setText(count)
        // Seeding the flags from the restored account makes the button state and onResume focus
        // right before any typing; an empty stored value leaves both false.
        isPhoneNumber = StringUtil.isPhoneNumber(count)
        isEmailAddress = StringUtil.isEmailAddress(count)

        // The privacy spans must exist before updateLoginModeViews assigns one of them to the text
        // view.
        initPrivacyContent()
        updateLoginModeViews()
        bindTextListeners()
        updateLoginButtonState()
        initListener()
        //注册微信
        if (AppUtil.isPackageInstalled(this, "com.tencent.mm")) {
            WXAuthManager.instance.register(this)
        } else {
            binding.btnLoginByWechat.visibility = View.GONE
            binding.otherLoginType.visibility = View.GONE
        }
        initData()
        // Only success posts true; initData's observer hides loading for either value and goes
        // home only on true.
        LoginManager.addLoginCallback(object : ILoginCallback {
            override fun onError(code: String?, error: String?) {
                viewModel.loginFailed.postValue(false)
            }

            override fun onSuccess(user: User?) {
                viewModel.loginFailed.postValue(true)
            }
        })
    }

    /**更新登录按钮状态*/
    private fun updateLoginButtonState() {
        // 按钮启用逻辑: 根据登录方式判断
        binding.loginBtn.isEnabled = when {
            // Example: in password mode a valid email with a too-short password keeps the button
            // disabled, while in code mode the email alone enables it.
            isCodeLogin -> (isPhoneNumber || isEmailAddress) && isPasswordValid
            else -> isPhoneNumber || isEmailAddress
        }
    }

    /**更新视图(登录模式重置部分)*/
    private fun updateLoginModeViews() {
        //更新隐私协议的效果
        binding.privacy.privacyText.text = if (isCodeLogin) privachContentWithoutTail else privachContentWithTail
        binding.register.visibility = if (isCodeLogin) View.VISIBLE else View.GONE
        binding.pwdInput.visibility = if (isCodeLogin) View.VISIBLE else View.GONE
        binding.forgetPwd.visibility = if (isCodeLogin) View.VISIBLE else View.GONE
        //更新文本
        binding.loginBtn.text =
            if (isCodeLogin) getString(R.string.flash_login) else getString(R.string.get_code)
        binding.verifyCodeLogin.text =
            if (isCodeLogin) getString(R.string.login_by_verify_code) else getString(R.string.login_by_pwd)
        updateLoginButtonState()
    }

    //Activity跳转时调用此方法能及时收起键盘
    private fun hideKeyboard() {
        // Only the field holding focus is passed to KeyBoardUtils; if neither has focus nothing is
        // called.
        when {
            binding.countInput.hasFocus() -> {
                KeyBoardUtils.hideKeyboard(this, binding.countInput.editText)
            }

            binding.pwdInput.hasFocus() -> {
                KeyBoardUtils.hideKeyboard(this, binding.pwdInput.editText)
            }
        }
    }

    /**绑定文本变化监听器*/
    private fun bindTextListeners() {
        //监听输入框的输入,做一些判断比如有无输入、输入是否为手机号或邮箱，按钮状态的更新
        binding.countInput.setOnTextChange { text ->
            isPhoneNumber = StringUtil.isPhoneNumber(text)
            isEmailAddress = StringUtil.isEmailAddress(text)
            count = text
            updateLoginButtonState()
        }
        //监听密码输入框的输入,判断密码长度是否满足要求并更新按钮状态
        binding.pwdInput.setOnTextChange {
            // Validity is only a length check against Constant.AUTH.phoneLoginType, updated on
            // every keystroke.
            isPasswordValid = it.length >= Constant.AUTH.phoneLoginType
            updateLoginButtonState()
        }
    }

    //初始化隐私协议相关内容
    private fun initPrivacyContent() {
        // Each variant gets ::intentWebView, so a tapped link opens WebActivity with that link's
        // URL.
        privachContentDlg = viewModel.getPrivacyContent(this, ::intentWebView, showEnd = false, isWarranty = true)
        privachContentWithTail = viewModel.getPrivacyContent(this, ::intentWebView, showEnd = true)
        privachContentWithoutTail = viewModel.getPrivacyContent(this, ::intentWebView, showEnd = false)
        binding.privacy.privacyText.text = privachContentWithTail
        //设置隐私协议文本可点击
        binding.privacy.privacyText.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun intentWebView(url: String) {
        val intent = Intent(this, WebActivity::class.java)
        intent.putExtra(Constant.EXTRA.webUrl, url)
        startActivity(intent)
    }

    /**首次显示的隐私协议弹窗*/
    private fun showFirstPrivacyDlg() {
        if (firstPrivacyDlg == null) {
            val dlg = FirstPrivacyDlg(this)
            firstPrivacyDlg = dlg
            dlg.setClickListener(object : DlgClickListener {
                override fun clickCancel() {
                    // Declining the first privacy dialog exits the whole app rather than only
                    // closing the dialog.
                    AppManager.getInstance().exitApp()
                }

                override fun clickConfirm() {
                    // Once this flag is stored, onResume stops returning early and later launches
                    // request the token during initViews.
                    SharedPreferenceUtil.getInstance().put(com.solvivik.smart.common.Constant.showFirstPrivacyKey, true)
                    AliAuthManager.instance.requestLoginToken(this@LoginActivity)
                }

            })
        }
        // The dialog is non-null here, built either by this call or by an earlier one.
        firstPrivacyDlg!!.show()
    }

    private fun showPrivacyDlg(view: View) {
        privacyDlgTarget = view
        if (privacyDlgBtn == null) {
            val btn = DlgSameLevelBtn(this)
            privacyDlgBtn = btn
            btn.setTitleText(getString(R.string.dlg_privacy_title))
            btn.setRichContentText(privachContentDlg)
            btn.setCancelText(getString(R.string.disagree))
            btn.setConfirmText(getString(R.string.agree))
            btn.setClickListener(object : DlgClickListener {
                override fun clickCancel() {
                    btn.dismiss()
                }

                override fun clickConfirm() {
                    btn.dismiss()
                    // Checking the box fires its listener, which runs initConfig, before
                    // performClick replays the tap on the view given to the latest
                    // showPrivacyDlg call. Example: tap login while unchecked, press agree, and the login
                    // handler runs again and now passes the consent check.
                    binding.privacy.checkBox.isChecked = true
                    privacyDlgTarget?.performClick()
                }

            })
        }
        privacyDlgBtn!!.show()
    }


    /**
     * Being sticky, a result posted before this activity registered is still received.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun aliAuthVerifySuccess(bean: AliAuthVerifyResult) {
        if (bean.verifyResult && needAliAuth) {
            needAliAuth = false
        }
    }

    private fun initData() {
        //发送验证码成功
        viewModel.sendCodeResult.observe(this) {
            // Loading is hidden for either result; only a true result moves on, with the view
            // model's LiveData reset before InputVerifyCodeActivity starts.
            hideLoading()
            if (it == true) {
                viewModel.resetLiveData()
                val intent = Intent(this, InputVerifyCodeActivity::class.java)
                startActivity(intent)
            }
        }
        //涂鸦登录状态回调
        viewModel.loginFailed.observe(this) {
            hideLoading()
            if (it == true) MyRouter.getInstance().goHome(this, null)
        }
    }

    private fun initListener() {
        binding.backButton.setOnClickListener { onBackPressed() }
        //点击注册按钮
        binding.register.setOnClickListener {
            viewModel.resetLiveData()
            startActivity(Intent(this, RegisterActivity::class.java))
        }
        //点击验证码登录
        binding.verifyCodeLogin.setOnClickListener {
            // Flipping the flag and redrawing swaps field visibility, button texts and privacy
            // text together.
            isCodeLogin = !isCodeLogin
            updateLoginModeViews()
        }
        //点击choose框后开始SDK初始化
        binding.privacy.checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) BaseApplication.instance.initConfig()
        }
        //登录按钮
        binding.loginBtn.setOnClickListener {
            // Checks run in order: empty account, then empty password only while the password
            // field is shown, then the consent check.
            when {
                //输入为空
                TextUtils.isEmpty(binding.countInput.text) -> showToast(getString(R.string.please_input_account), this)
                //密码为空(密码框显示时才需要校验)
                binding.pwdInput.visibility == View.VISIBLE
                        && TextUtils.isEmpty(binding.pwdInput.text) -> showToast(getString(R.string.please_input_password), this)

                else -> {
                    hideKeyboard()
                    //未勾选隐私协议则弹Dlg
                    if (!binding.privacy.checkBox.isChecked) {
                        showPrivacyDlg(binding.loginBtn)
                        return@setOnClickListener
                    }
                    // The account is tested only as a phone number here; anything else, such as an
                    // email, takes the else side of each loginType choice.
                    val account = binding.countInput.text
                    val isPhone = StringUtil.isPhoneNumber(account)
                    viewModel.account = account
                    if (isCodeLogin) {
                        viewModel.loginType =
                            if (isPhone) Constant.AUTH.PHONE_PASSWORD else Constant.AUTH.USER_PASSWORD
                        val pwd = binding.pwdInput.text
                        // The request runs in lifecycleScope, so the coroutine is cancelled if
                        // this activity is destroyed before it finishes.
                        val params = CiotUserEncryptBean(Constant.AUTH.passwordKey, account, pwd)
                        showLoading()
                        lifecycleScope.launch {
                            viewModel.loginCiot(params)
                        }
                    }else {
                        viewModel.loginType =
                            if (isPhone) Constant.AUTH.VERIFY_CODE else Constant.AUTH.EMAIL_VERIFY_CODE
                        showLoading()
                        lifecycleScope.launch {
                            viewModel.sendCode()
                        }
                    }
                }
            }
        }
        //点击忘记密码
        binding.forgetPwd.setOnClickListener {
            viewModel.resetLiveData()
            startActivity(Intent(this, ForgetPwdActivity::class.java))
        }
        //微信登录
        binding.btnLoginByWechat.setOnClickListener {
            // The same consent gate as the login button, replaying this button's tap after
            // agreement.
            if (!binding.privacy.checkBox.isChecked) {
                showPrivacyDlg(binding.btnLoginByWechat)
                return@setOnClickListener
            }
            viewModel.loginType = Constant.AUTH.WECHAT_LOGIN
            WXAuthManager.instance.sendAuthRequest(WXAuthManager.AUTH_TYPE_LOGIN)
        }
    }

    /**返回键的处理*/
    @Deprecated("This method has been deprecated in favor of using the\n" +
            "      {@link OnBackPressedDispatcher} via {@link #getOnBackPressedDispatcher()}.\n" +
            "      The OnBackPressedDispatcher controls how back button events are dispatched\n" +
            "      to one or more {@link OnBackPressedCallback} objects.")
    /**
     * In password mode back only returns to code mode; in code mode nothing happens because super
     * isn't called, and backButton routes here too.
     */
    override fun onBackPressed() {
        if (isCodeLogin) {
            isCodeLogin = !isCodeLogin
            updateLoginModeViews()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        WXAuthManager.instance.unregister(this)
        AliAuthManager.instance.stopLoginPage()
        EventBus.getDefault().unregister(this)
        // Removing the sticky event keeps a later LoginActivity from receiving this verification
        // result when it registers.
        EventBus.getDefault().removeStickyEvent(AliAuthVerifyResult::class.java)
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        // Focus and keyboard are skipped entirely until the first privacy dialog has been
        // accepted.
        if (!SharedPreferenceUtil.getInstance().get(com.solvivik.smart.common.Constant.showFirstPrivacyKey, false)) return

        // 判断并聚焦
        val needFocusAccount = !isPhoneNumber && !isEmailAddress
        val needFocusPassword = binding.pwdInput.visibility == View.VISIBLE && !isPasswordValid
        when {
            needFocusAccount -> {
                binding.countInput.apply {
                    requestFocus()
                    editText.setSelection(text.length) // 光标定位到末尾
                    KeyBoardUtils.showKeyboard(this@LoginActivity, binding.countInput.editText) // 弹出键盘
                }
            }

            needFocusPassword -> {
                binding.pwdInput.apply {
                    requestFocus()
                    editText.setSelection(text.length) // 光标定位到末尾
                    KeyBoardUtils.showKeyboard(this@LoginActivity, binding.pwdInput.editText) // 弹出键盘
                }
            }
        }
    }

}
