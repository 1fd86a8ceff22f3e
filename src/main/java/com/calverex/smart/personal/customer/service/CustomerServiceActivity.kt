/*
 * Shows the customer service web page full screen. onCreate builds the page URL from the current
 * user's alias and nickname, adds isShowHomeBack=1, and places a CustomerServiceWebViewFragment
 * that carries that URL into the web container. The root view's padding follows the system bar and
 * keyboard insets through applyWindowInsets, so the page is not drawn under the bars and stays
 * above the keyboard.
 */
package com.calverex.smart.personal.customer.service

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.calverex.smart.personal.cloud.project.proxy.UserProxy
import com.calverex.smart.personal.customer.service.common.Constants
import com.calverex.smart.personal.customer.service.databinding.ActivityCustomerServiceBinding
import com.calverex.stencil.base.activity.BaseActivity

class CustomerServiceActivity : BaseActivity() {

    private val TAG: String = "CustomerServiceActivity"
    private lateinit var binding: ActivityCustomerServiceBinding


    override fun getPageName(): String {
        return TAG
    }

    override fun isSystemBarsPadding(): Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCustomerServiceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::applyWindowInsets)

        val userName = UserProxy.userInstance?.user?.userAlias.toString()
        val userNname = UserProxy.userInstance?.user?.nickName.toString()
        var url = Constants.buildPushUrl(userName,userNname)
        // Set to 1 here, while the fragment's fallback URL in its own onCreate carries 0.
        url+="&isShowHomeBack=1"

        Log.d(TAG, "url: $url")
        val miniPage: Fragment = CustomerServiceWebViewFragment.newInstance()
        val bundle = Bundle()
        bundle.putString("Uri", url)
        bundle.putBoolean("Toolbar", false)
        bundle.putBoolean("enablePageLoading", true)
        bundle.putBoolean("disableBackPressed", false)
        bundle.putBoolean("tab_mode", false)
        // This Bundle replaces the arguments newInstance set, so flags such as enableResetTitle
        // are not passed, and disableBackPressed and tab_mode are false here rather than true.
        miniPage.arguments = bundle
        supportFragmentManager.beginTransaction()
            .add(binding.webContainer.id, miniPage)
            .commit()
    }


    companion object{
        // Pads the root by the system bars; the bottom follows the keyboard while it is shown.
        @JvmStatic
        fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val typeMask = WindowInsetsCompat.Type.systemBars()
            val imeType = WindowInsetsCompat.Type.ime()
            val systemBarsInsets = insets.getInsets(typeMask)
            val imeInsets = insets.getInsets(imeType)
            // The keyboard inset replaces the bar inset and is not added to it: with a 48px
            // navigation bar and an 800px keyboard the bottom padding is 800, and it goes back to
            // 48 once the keyboard hides.
            val bottom = if (imeInsets.bottom > 0) {
                imeInsets.bottom
            } else {
                systemBarsInsets.bottom
            }

            view.setPadding(
                systemBarsInsets.left,
                systemBarsInsets.top,
                systemBarsInsets.right,
                bottom
            )

            // Returning CONSUMED stops these insets from reaching child views such as the web
            // container.
            return WindowInsetsCompat.CONSUMED
        }
    }
}
