/*
 * A page of the pairing assistant's guide (AssistGuideStepAdapter): one step's title and text
 * (ActivatorFragmentAssistGuideStepBinding); the animation frame shows only for a step that has one.
 */
package com.calverex.smart.activator.device.guide.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calverex.smart.activator.core.kit.bean.GuideListItemBean
import com.calverex.smart.activator.device.guide.databinding.ActivatorFragmentAssistGuideStepBinding

/**
 * Built through newInstance, which stores the step as a Serializable argument; the fragment keeps
 * no other state, so a recreated fragment rebuilds the same page from that bundle.
 */
class AssistGuideStepFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ActivatorFragmentAssistGuideStepBinding.inflate(inflater, container, false)
        // A missing argument, or one of another type, gives null, and the safe calls then leave
        // the title and the text empty.
        val step = arguments?.getSerializable(ARG_STEP) as? GuideListItemBean
        binding.tvStepTitle.text = step?.title
        binding.tvStepContent.text = step?.content
        // isNullOrEmpty is true for a null step, a null url and an empty url, so all three hide
        // the frame; only a non-empty url shows it.
        binding.cvGif.visibility = if (step?.url.isNullOrEmpty()) View.GONE else View.VISIBLE
        return binding.root
    }

    companion object {
        private const val ARG_STEP = "guide_step"

        fun newInstance(step: GuideListItemBean) = AssistGuideStepFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_STEP, step) }
        }
    }
}
