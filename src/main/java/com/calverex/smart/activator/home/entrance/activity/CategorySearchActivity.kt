/*
 * The add-device search page, opened from the home's search box with what was typed there
 * (search_key): it holds the search page (CategorySearchFragment) in its search_container.
 */
package com.calverex.smart.activator.home.entrance.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.calverex.smart.activator.home.entrance.databinding.ActivatorActivityCategorySearchBinding
import com.calverex.smart.activator.home.entrance.search.CategorySearchFragment

class CategorySearchActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivatorActivityCategorySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(binding.searchContainer.id, CategorySearchFragment().apply { arguments = intent.extras })
                .commit()
        }
    }

    companion object {
        const val EXTRA_SEARCH_KEY = "search_key"

        @JvmStatic
        fun launch(context: Context, searchKey: String?) {
            context.startActivity(Intent(context, CategorySearchActivity::class.java).putExtra(EXTRA_SEARCH_KEY, searchKey))
        }
    }
}
