/*
 * Collects a six-digit verification code through six one-character fields and submits it through a
 * LoginViewModel shared across screens. currentEditText tracks the active field: it moves forward
 * as digits arrive, moves back when delete is pressed on an empty field, and focusListener updates
 * it on taps. digitCodes holds each field's digit, or -1 when that field is empty. Once every slot
 * is filled, submitCode joins the digits into viewModel.sessionId and, depending on loginType,
 * either validates the code or logs in directly; observers registered in initData then decide the
 * next screen. A 60-second countdown gates resend, and every resume tries to fill all six fields
 * from a six-digit clipboard string.
 */
package com.example.setting.view

import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.raltedor.utils.check.KeyBoardUtils
import com.example.base.BaseActivity
import com.example.base.utils.CommUtils
import com.example.base.utils.StringUtil
import com.example.base.utils.logDebug
import com.example.evteria.smart.utils.Constant
import com.example.setting.R
import com.example.setting.bean.CiotUserEncryptBean
import com.example.setting.databinding.ActivityInputVerifyCodeBinding
import com.example.setting.viewmodel.LoginViewModel
import com.example.setting.viewmodel.LoginViewModelOwner
import com.solvivik.smart.page.MyRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InputVerifyCodeActivity : BaseActivity() {
    /**
     * Inflating the binding also sets it as the content view, so the first access to binding is
     * what attaches the layout.
     */
    private val bindingDelegate = lazy {
        ActivityInputVerifyCodeBinding.inflate(layoutInflater).also { binding ->
            setContentView(binding.root)
        }
    }

    private val viewModelDelegate = lazy {
        // The store owner is LoginViewModelOwner.instance rather than this activity, so account,
        // loginType and ciotUserBean come from state shared beyond this screen.
        ViewModelProvider(LoginViewModelOwner).get("LoginViewModel", LoginViewModel::class.java)
    }

    override fun getBinding() = binding
    @get:JvmName("lazyBinding")
    private val binding: ActivityInputVerifyCodeBinding by bindingDelegate
    private val viewModel: LoginViewModel by viewModelDelegate
    /**
     * getFocusIndex, getNextEditText and getPreviousEditText all key off this field, so it must
     * point at the field being edited.
     */
    private var currentEditText: EditText? = null
    private fun setCurrentEditText(editText: EditText?) {
        logDebug("currentEd id :" + editText?.id, TAG)
        this.currentEditText = editText
    }

    private fun initData() {
        // A true result re-disables resend and starts a fresh 60-second countdown; a false one
        // enables resend again.
        viewModel.sendCodeResult.observe(this) {
            hideLoading()
            if(it == true){
                binding.resend.isEnabled = false
                createCountDownTimer().start()
            } else if (it == false) {
                binding.resend.isEnabled = true
            }
        }

        viewModel.loginFailed.observe(this) {
            hideLoading()
            if (it == true) {
                MyRouter.getInstance().goHome(this, null)
            }
        }

        viewModel.validateResult.observe(this) {
            if (it == true) {


                // For the emailErrorCode type, a successful validation goes straight on to
                // loginCiot with the stored ciotUserBean, its userName replaced by the account;
                // this branch leaves the loading indicator showing.
                if (viewModel.loginType == Constant.AUTH.emailErrorCode) {
                    viewModel.resetLiveData()

                    val ciotBean = viewModel.ciotUserBean
                    ciotBean?.userName = viewModel.account

                    lifecycleScope.launch(Dispatchers.IO) {
                        // A null ciotUserBean makes this coroutine do nothing.
                        ciotBean?.let { viewModel.loginCiot(it) }
                    }

                } else {
                    hideLoading()

                    // 重置密码
                    viewModel.resetLiveData()
                    // Other login types go to ResetPwdActivity, and finishing removes this screen
                    // from the back stack.
                    startActivity(Intent(this, ResetPwdActivity::class.java))
                    finish()
                }
            }
        }

        // On true, opens LoginActivity without finishing this activity.
        viewModel.userExists.observe(this) {
            if (it == true) {
                // 跳转到登录界面
                viewModel.resetLiveData()
                startActivity(Intent(this, LoginActivity::class.java))
            }
        }
    }

    override fun initViews() {
        initData()

        // The non-null assertion on the next line relies on this call having just set the field.
        setCurrentEditText(binding.etCode1)
        currentEditText!!.requestFocus()

        val allEts: Array<EditText> = arrayOf(
            binding.etCode1, binding.etCode2, binding.etCode3,
            binding.etCode4, binding.etCode5, binding.etCode6,
        )
        // All six fields share one watcher, key listener and focus listener, which tell fields
        // apart only through currentEditText.
        for (item in allEts) {
            item.addTextChangedListener(textWatcher)
            item.setOnKeyListener(keyListener)
            item.onFocusChangeListener = focusListener
        }
        KeyBoardUtils.showKeyboard(this, binding.etCode1)
        // Starts the first countdown when the screen opens; onTick writes the remaining seconds
        // into the resend button.
        createCountDownTimer().start()

        binding.hintPhone.setText(String.format(getString(R.string.send_code_phone_number), viewModel.account))
        binding.resend.setOnClickListener {  onResendClick(it) }
        binding.backButton.setOnClickListener {onBackClick(it)}
    }

    fun onResendClick(view: View){
        // The result arrives through the sendCodeResult observer, which hides loading and restarts
        // the countdown.
        lifecycleScope.launch {viewModel.sendCode()  }
        binding.resend.isEnabled = false
        showLoading()
    }

    fun onBackClick(view: View){
        viewModel.resetLiveData()
        onBackPressed()
    }


    private var countDownTimer: CountDownTimer? = null

    override fun onDestroy() {
        countDownTimer?.cancel()
        super.onDestroy()
    }

    private fun createCountDownTimer(): CountDownTimer {
        countDownTimer?.cancel()
        // 60000 ms in total with 1000 ms ticks; millisUntilFinished / 1000 gives whole seconds, so
        // 59400 ms shows 59. onFinish restores the text and re-enables resend.
        return object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.resend.text = String.format(getString(R.string.resend_code), millisUntilFinished / 1000)
            }

            override fun onFinish() {
                binding.resend.text = getString(R.string.resend_code2)
                binding.resend.isEnabled = true
            }
        }.also { countDownTimer = it }
    }

    /**
     * One slot per field, in field order; the code counts as complete only when no slot holds -1.
     */
    private val digitCodes = intArrayOf(-1, -1, -1, -1, -1, -1)
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            logDebug("beforeTextChanged s:$s start:$start count:$count after:$after", TAG)
            // count > 0 means existing text is being replaced or deleted, so the current field's
            // slot is cleared first. For example, typing into a field that already holds 3 clears
            // its slot before the new digit lands.
            if (count > 0) {
                // 删除时清空
                val focusIndex: Int = getFocusIndex()
                if (focusIndex < digitCodes.size) {
                    digitCodes[focusIndex] = -1
                }
            }
        }

        override fun onTextChanged(s: CharSequence?, start: Int, befor: Int, count: Int) {
            logDebug("onTextChanged s:$s start:$start befor:$befor count:$count ", TAG)
            // When a field ends up holding two characters, only the last one is kept, so "37"
            // becomes "7". The setText call re-enters this watcher with a single character.
            if ((s?.length ?: 0) > 1) {
                // 输入的时候，多数字
                val msg: CharSequence = s!!.subSequence(s.length - 1, s.length)
                currentEditText?.setText(msg)
            }
        }

        override fun afterTextChanged(s: Editable?) {
            logDebug("afterTextChanged s:$s", TAG)

            // Only a one-character field records a digit, in the slot of the current field.
            if ((s?.length ?: 0) == 1) {
                // 输入完一个字符时
                digitCodes[getFocusIndex()] = s!!.toString().toInt()
                logDebug("afterTextChanged code:$digitCodes", TAG)

                // Any -1 left in digitCodes means at least one field is still empty.
                var inputFull = true
                for (code in digitCodes) {
                    if (code == -1) {
                        // 数据没有输入完整
                        inputFull = false
                    }
                }
                // A full code is submitted; otherwise focus advances to the next field.
                if (inputFull) {
                    //  数字输入完整
                    submitCode()

                } else {
                    // 未输入完整
                    val nextEditText = getNextEditText()
                    setCurrentEditText(nextEditText)
                    currentEditText!!.requestFocus()
                }
            }
        }
    }

    /**
     * 获取下一个焦点
     */
    private fun getNextEditText(): EditText {
        return when (currentEditText?.id) {
            R.id.et_code1 -> binding.etCode2
            R.id.et_code2 -> binding.etCode3
            R.id.et_code3 -> binding.etCode4
            R.id.et_code4 -> binding.etCode5
            // et_code6 maps to itself, so the last field keeps focus.
            R.id.et_code5,R.id.et_code6 -> binding.etCode6
            else -> binding.etCode1
        }
    }


    /**
     * 获取当前焦点的index
     */
    private fun getFocusIndex(): Int {
        // Maps the current field to its digitCodes slot; a null or unrecognised field falls back
        // to slot 0.
        return when (currentEditText?.id) {
            R.id.et_code1 -> {
                0
            }

            R.id.et_code2 -> {
                1
            }

            R.id.et_code3 -> {
                2
            }

            R.id.et_code4 -> {
                3
            }

            R.id.et_code5 -> {
                4
            }

            R.id.et_code6 -> {
                5
            }

            else -> {
                0
            }
        }
    }

    private fun submitCode() {
        currentEditText!!.clearFocus()
        KeyBoardUtils.hideKeyboard(this, binding.etCode6)
        // Digits are appended in slot order, so [1,2,3,4,5,6] gives "123456".
        val sessionIdBuilder = java.lang.StringBuilder()
        for (item in digitCodes) {
            sessionIdBuilder.append(item)
        }

        viewModel.sessionId = sessionIdBuilder.toString()
        showLoading()

        lifecycleScope.launch {
            // loginType selects the validateCode argument ("2", "1" or "3"). Any other type skips
            // validation and logs in with an sms verification carrying the account and the code.
            when (viewModel.loginType) {
                Constant.AUTH.accessTokenErrorCode -> viewModel.validateCode("2")
                Constant.AUTH.refreshErrorCode, Constant.AUTH.tokenErrorCode -> viewModel.validateCode("1")
                Constant.AUTH.emailErrorCode -> viewModel.validateCode("3")
                else -> {
                    viewModel.loginCiot(CiotUserEncryptBean(
                        grantType = Constant.AUTH.smsKey,
                        userName = viewModel.account,
                        smsCode = viewModel.sessionId.toString()
                    ))
                }
            }
        }
    }

    private val keyListener = View.OnKeyListener { v, keyCode, event ->
        if (event != null) {
            // Delete on an empty field moves focus back one field, and returning true consumes the
            // key. On a non-empty field, false lets the EditText delete its character, which
            // beforeTextChanged turns into a cleared slot.
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                if (v is EditText) {
                    val me = v
                    val s: Editable = me.text
                    if (s.isEmpty()) {
                        setCurrentEditText(getPreviousEditText())
                        currentEditText!!.requestFocus()
                        return@OnKeyListener true
                    }
                }
            }
        }
        return@OnKeyListener false
    }

    /**
     * 获取上一个焦点
     */
    private fun getPreviousEditText(): EditText {
        return when (currentEditText?.id) {
            R.id.et_code6 -> binding.etCode5
            R.id.et_code5 -> binding.etCode4
            R.id.et_code4 -> binding.etCode3
            R.id.et_code3 -> binding.etCode2
            // et_code1 and unrecognised fields map to et_code1, so stepping back stops at the
            // first field.
            R.id.et_code2 -> binding.etCode1
            else -> binding.etCode1
        }
    }

    private val focusListener = View.OnFocusChangeListener { v, hasFocus ->
        if (hasFocus) {
            if (v is EditText) {
                val me = v
                val s: Editable = me.text
                // Moving the cursor to the end makes a new keystroke append, which onTextChanged
                // then trims to the last character.
                me.setSelection(s.length)
                setCurrentEditText(me)
            }
        }
    }

    private fun fillCodeFromClipboard() {
        val s: String = CommUtils.getClipboardText(this)
        // Only a string of exactly six digits is treated as a code; otherwise focus and the
        // keyboard return to the current field.
        if(StringUtil.isNotEmpty(s) && s.length == 6 && s.all { it in '0'..'9' }){
            if(this.currentEditText!=null){
                this.currentEditText?.clearFocus()
                KeyBoardUtils.hideKeyboard(this, this.currentEditText)
            }

            // Every slot is reset before the fields are refilled.
            for (i in digitCodes.indices) {
                digitCodes[i] = -1   //只要进来就重置
            }
            setCurrentEditText(binding.etCode1)

            // Each setText fires the shared textWatcher.
            binding.etCode1.setText((s.get(0)).toString())
            binding.etCode2.setText((s.get(1)).toString())
            binding.etCode3.setText((s.get(2)).toString())
            binding.etCode4.setText((s.get(3)).toString())
            binding.etCode5.setText((s.get(4)).toString())
            binding.etCode6.setText((s.get(5)).toString())

        }else{
            if(this.currentEditText!=null){
                this.currentEditText?.requestFocus()
                currentEditText?.setSelection(0)
                KeyBoardUtils.showKeyboard(this, this.currentEditText)
            }
        }

    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so a code copied elsewhere is picked up when the user returns.
        fillCodeFromClipboard()
    }
}
