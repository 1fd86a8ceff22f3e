/*
 * Lets the user pick which pets they have (dog, cat, other), with a count for dog and cat and a
 * weight option for dog, then hands the chosen tags to the view model. Each selected species is
 * kept as one comma-separated string in its own field. Tag clicks create or clear that string, and
 * the count and weight listeners rewrite fields inside it. updateNextButton runs after every
 * change and enables Next only when the choices are complete. In edit mode, tags loaded by the
 * view model are written back into the same fields and tag layouts.
 */
package com.solvivik.smart.user.user.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solvivik.module.user.R;
import com.solvivik.module.user.databinding.ActivityRegisterChoiceBinding;
import com.solvivik.smart.base.BaseActivity;
import com.solvivik.smart.common.Constant;
import com.solvivik.smart.user.user.viewmodel.RegisterChooiceViewModel;
import com.solvivik.smart.utils.NavigationUtil;
import com.solvivik.smart.view.adapter.TagAdapter;
import com.solvivik.smart.view.tag.FlowTagLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册选则页面
 */
@Route(path = "/user/registerChoice")
public class RegisterChoiceActivity extends BaseActivity<ActivityRegisterChoiceBinding, RegisterChooiceViewModel> {
    //选择DOg标签
    public String dogSelection;
    //选择猫标签
    public String catSelection;
    //其他宠物标签
    public String otherSelection;
    //选择标签列表
    public List<String> selectedTags;
    //页面模式，"edit" 为编辑
    public String mode;
    

    @Override
    public ActivityRegisterChoiceBinding getBinding(LayoutInflater inflater) {
        return ActivityRegisterChoiceBinding.inflate(inflater);
    }

    @Override
    public String getToolBarTitle() {
        return null;
    }

    @Override
    public void init() {

        // Must be read before anything below checks it, including updateNextButton, which uses it
        // to decide whether to show Skip again.
        mode = getIntent().getStringExtra(Constant.chooiceTypeKey);
        setupTagAdapters();
        setupTagListeners();

        // The top tag layout lists the pet types; onPetTagClick maps position 0 to dog, 1 to cat
        // and any other position to the other-pet choice.
        TagAdapter<String> animalTypeAdapter = new TagAdapter<>(this);
        animalTypeAdapter.addItems(mViewModel.getPetNames(this));
        binding.tagLayout.setTagCheckedMode(0);
        binding.tagLayout.setAdapter(animalTypeAdapter);

        // In edit mode Next starts enabled and Skip stays hidden, because saved tags are restored
        // rather than chosen from scratch.
        if (mode != null && mode.equals("edit")) {
            observeTagData();
            binding.btnNext.setEnabled(true);
            binding.tvSkip.setVisibility(View.GONE);
        }
    }

    /**
     * The dog and cat count layouts both show the list from getPetCounts; the dog weight layout
     * shows getYesNoOptions, whose first entry the weight listener writes as ">=50pounds".
     */
    public final void setupTagAdapters() {
        TagAdapter<String> dogAdapter = new TagAdapter<>(this);
        dogAdapter.addItems(mViewModel.getPetCounts(this));
        binding.tagLayoutDogMany.setTagCheckedMode(3);
        binding.tagLayoutDogMany.setAdapter(dogAdapter);

        TagAdapter<String> dogWeightAdapter = new TagAdapter<>(this);
        dogWeightAdapter.addItems(mViewModel.getYesNoOptions(this));
        binding.tagLayoutDogPounds.setTagCheckedMode(3);
        binding.tagLayoutDogPounds.setAdapter(dogWeightAdapter);

        TagAdapter<String> catAdapter = new TagAdapter<>(this);
        catAdapter.addItems(mViewModel.getPetCounts(this));
        binding.tagLayoutCatMany.setTagCheckedMode(3);
        binding.tagLayoutCatMany.setAdapter(catAdapter);
    }

    public final void setupTagListeners() {
        // Clearing the sub-layout checks first makes hasChecked start false, so a species cannot
        // count as complete until its options are picked.
        binding.tagLayoutCatMany.clearChecked();
        binding.tagLayoutDogMany.clearChecked();
        binding.tagLayoutDogPounds.clearChecked();
        binding.tagLayout.setOnTagClickListener(this::onPetTagClick);
        binding.tagLayoutDogMany.setOnTagSelectListener(this::onDogBreedSelect);
        binding.tagLayoutDogPounds.setOnTagSelectListener(this::onDogWeightSelect);
        binding.tagLayoutCatMany.setOnTagSelectListener(this::onCatBreedSelect);
        binding.btnNext.setOnClickListener(this::onSubmitClick);
        binding.tvSkip.setOnClickListener(v -> {
            // 跳转到主页
            NavigationUtil.navigateToHome(null);
        });
    }

    /**
     * loadTags starts the fetch, and the observer, bound to this activity's lifecycle, passes each
     * result to applyTagData.
     */
    public final void observeTagData() {
        mViewModel.loadTags();
        mViewModel.getTags().observe(this, this::applyTagData);
    }

    /**
     * Restores saved selections: each tag is stored back into its field by the species word it
     * contains, the matching type tag is checked, and its label is switched to the selected "-"
     * form. For a dog tag shaped like "Dog,2,<50pounds", values[1] "2" is looked up in
     * getDefaultPetCounts and values[2] in getWeightOptions to find which option to check, so dog
     * tags are expected to have at least three fields. An empty list leaves the screen untouched.
     */
    private void applyTagData(List data) {
        if (data.size() == 0) {
            return;
        }
        for (String tag : (List<String>) data) {
            if (tag.contains("Dog")) {
                // Dog选中
                dogSelection = tag;
                String[] values = tag.split(",");
                binding.llDogMany.setVisibility(View.VISIBLE);
                binding.llDogPounds.setVisibility(View.VISIBLE);
                binding.tagLayout.setCheck(0);
                resetTagText(0);
                binding.tagLayoutDogMany.setOneCheck(mViewModel.getDefaultPetCounts().indexOf(values[1]));
                binding.tagLayoutDogPounds.setOneCheck(mViewModel.getWeightOptions().indexOf(values[2]));

            }
            if (tag.contains("Cat")) {
                catSelection = tag;
                // Cat tags are expected to have at least two comma-separated fields; values[1] is
                // the count looked up in getDefaultPetCounts.
                resetTagText(1);
                String[] values = catSelection.split(",");
                binding.llCatMany.setVisibility(View.VISIBLE);
                binding.tagLayout.setCheck(1);
                binding.tagLayoutCatMany.setOneCheck(mViewModel.getDefaultPetCounts().indexOf(values[1]));
            }
            if (tag.contains("Other")) {
                otherSelection = tag;
                resetTagText(2);
                binding.tagLayout.setCheck(2);
            }
        }
        Log.e("", "getTagData: ");
    }

    /**
     * Toggles both the tag view and its label, swapping the "+" marker for "-" on select and back
     * on deselect, so the label text mirrors the state.
     */
    private void onPetTagClick(FlowTagLayout parent, View view, int position) {

        TextView titleTV = view.findViewById(R.id.tv_tag);

        if (view.isSelected()) {
            view.setSelected(false);
            titleTV.setSelected(false);
            titleTV.setText(titleTV.getText().toString().replace("-", "+"));
        } else {
            view.setSelected(true);
            titleTV.setSelected(true);
            titleTV.setText(titleTV.getText().toString().replace("+", "-"));
        }
        // Selecting dog or cat starts its string from a string-resource template and shows its
        // sub-option layouts. Deselecting hides them and nulls the field, which drops the species
        // from the submit list and from the Next check.
        switch (position) {
            case 0://Dog
                if (view.isSelected()) {
                    binding.llDogMany.setVisibility(View.VISIBLE);
                    binding.llDogPounds.setVisibility(View.VISIBLE);
                    dogSelection = getResources().getString(R.string.dog_all);
                } else {
                    binding.llDogMany.setVisibility(View.GONE);
                    binding.llDogPounds.setVisibility(View.GONE);
                    binding.tagLayoutDogMany.clearChecked();
                    binding.tagLayoutDogPounds.clearChecked();
                    dogSelection = null;
                }
                break;
            case 1://Cat
                if (view.isSelected()) {
                    binding.llCatMany.setVisibility(View.VISIBLE);
                    catSelection = getResources().getString(R.string.cat_all);
                } else {
                    binding.llCatMany.setVisibility(View.GONE);
                    binding.tagLayoutCatMany.clearChecked();
                    catSelection = null;
                }
                break;
            default:
                if (view.isSelected()) {
                    otherSelection = getResources().getString(R.string.other_pet_all);
                } else {
                    otherSelection = null;
                }
                break;
        }
        // Must run after the field changes, because it reads the fields and the sub-layout checks.
        updateNextButton();
    }

    /**
     * Only the first selected index is used, and an empty selection leaves dogSelection as it was.
     * The count sits between the first and last comma. For "Dog,2,<50pounds" the first comma is at
     * 3 and the last at 5, so "2" is replaced by the count at the chosen index. dogSelection must
     * be non-null here.
     */
    private void onDogBreedSelect(FlowTagLayout parent, List selectedList) {
        if (selectedList.size() == 0) {
            return;
        }
        int startIndex = dogSelection.indexOf(",") + 1; // Start after the first comma
        int endIndex = dogSelection.lastIndexOf(","); // Get the position of the last comma

        dogSelection = dogSelection.substring(0, startIndex) + mViewModel.getDefaultPetCounts().get((int) selectedList.get(0)) + dogSelection.substring(endIndex);
        updateNextButton();
    }

    private void onDogWeightSelect(FlowTagLayout parent, List selectedList) {

        if (selectedList.size() == 0) {
            return;
        }
        // The weight is everything after the last comma; index 0 writes ">=50pounds" and any other
        // index writes "<50pounds".
        int lastIndex = dogSelection.lastIndexOf(",");

        if ((int) selectedList.get(0) == 0) {
            dogSelection = dogSelection.substring(0, lastIndex + 1) + ">=50pounds";
        } else {
            dogSelection = dogSelection.substring(0, lastIndex + 1) + "<50pounds";
        }

        updateNextButton();
    }

    private void onCatBreedSelect(FlowTagLayout parent, List selectedList) {

        if (selectedList.size() == 0) {
            return;
        }
        // The cat count is everything after the first comma; for example "Cat,2" becomes "Cat,3"
        // when the count list has "3" at the chosen index.
        catSelection = catSelection.substring(0, catSelection.indexOf(",") + 1) + mViewModel.getDefaultPetCounts().get((int) selectedList.get(0));
        updateNextButton();
    }

    private void onSubmitClick(View view) {

        // Empty or null fields are skipped, so only selected species are sent, together with the
        // current mode.
        selectedTags = new ArrayList<>();
        if (!TextUtils.isEmpty(dogSelection)) {
            selectedTags.add(dogSelection);
        }
        if (!TextUtils.isEmpty(catSelection)) {
            selectedTags.add(catSelection);
        }
        if (!TextUtils.isEmpty(otherSelection)) {
            selectedTags.add(otherSelection);
        }

        mViewModel.submitTags(selectedTags.toArray(new String[selectedTags.size()]), mode, this);

    }

    /**
     * 判断提交是否可用
     */
    public final void updateNextButton() {

        // Enables Next when at least one species is selected and every selected dog or cat is
        // complete. A dog needs its string plus a checked count and weight, a cat needs its string
        // plus a checked count, and other needs nothing more. For example, other plus an
        // incomplete dog keeps Next disabled, while other alone enables it.
        boolean isDogSelected = !TextUtils.isEmpty(dogSelection);
        boolean isDogCountSelected = binding.tagLayoutDogMany.hasChecked();
        boolean isDogPoundsSelected = binding.tagLayoutDogPounds.hasChecked();
        boolean isDogComplete = isDogSelected && isDogCountSelected && isDogPoundsSelected;

        boolean isCatSelected = !TextUtils.isEmpty(catSelection);
        boolean isCatCountSelected = binding.tagLayoutCatMany.hasChecked();
        boolean isCatComplete = isCatSelected && isCatCountSelected;

        boolean isOtherSelected = !TextUtils.isEmpty(otherSelection);

        if (isOtherSelected) {
            if (TextUtils.isEmpty(dogSelection) && TextUtils.isEmpty(catSelection)) {
                resetSubmitState();
                return;
            } else if (!TextUtils.isEmpty(dogSelection) && !TextUtils.isEmpty(catSelection)) {
                if (isCatComplete && isOtherSelected && isDogComplete) {
                    resetSubmitState();
                    return;
                }
            } else if (!TextUtils.isEmpty(dogSelection)) {
                if (isDogComplete && isOtherSelected) {
                    resetSubmitState();
                    return;
                }
            } else if (!TextUtils.isEmpty(catSelection)) {
                if (isCatComplete && isOtherSelected) {
                    resetSubmitState();
                    return;
                }
            } else {
                if (isCatComplete && isOtherSelected && isDogComplete) {
                    resetSubmitState();
                    return;
                }
            }
        } else {
            if (isDogComplete) {
                if (TextUtils.isEmpty(catSelection)) {
                    resetSubmitState();
                    return;
                } else {
                    if (isDogComplete && isCatComplete) {
                        resetSubmitState();
                        return;
                    }
                }
            } else if (isCatComplete) {
                if (TextUtils.isEmpty(dogSelection)) {
                    resetSubmitState();
                    return;
                } else {
                    if (isCatComplete && isDogComplete) {
                        resetSubmitState();
                        return;
                    }
                }
            }
        }
        // Reached only when no enabling case returned. Skip reappears only when mode is set and is
        // not "edit", so a null mode leaves Skip as it was.
        binding.btnNext.setEnabled(false);
        if (mode != null && !mode.equals("edit")) {
            binding.tvSkip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by every enabling branch: Next is turned on and Skip is hidden whenever Next is
     * enabled.
     */
    public void resetSubmitState() {
        binding.btnNext.setEnabled(true);
        binding.tvSkip.setVisibility(View.GONE);
    }

    /**
     * Marks the type tag at index as selected in its label text only, by switching "+" to "-"; the
     * view's selected state is set separately through setCheck in applyTagData.
     */
    public void resetTagText(int index) {
        TextView titleTV = binding.tagLayout.getChildAt(index).findViewById(R.id.tv_tag);
        titleTV.setText(titleTV.getText().toString().replace("+", "-"));

    }
}
