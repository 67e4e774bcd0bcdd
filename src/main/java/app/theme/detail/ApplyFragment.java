/*
 * Fragment that shows three framed previews in a swipeable pager with a page indicator, plus a
 * description, a set-theme button and a hint. onCreate sets a default theme name, and onCreateView
 * builds the views and sets the button state from whether the launcher package is installed.
 * onResume repeats that check, so installing the launcher while away updates the screen on return.
 * A click on the button applies the theme when the launcher is present; otherwise, like a click on
 * the hint, it asks for the launcher and records and logs the theme.
 */
package app.theme.detail;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.theme.R;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class ApplyFragment extends Fragment implements View.OnClickListener {
    /**
     * ImageViews made by initPreviews and handed to the pager adapter; they are rebuilt on each
     * onCreateView.
     */
    private ArrayList previewViews;
    private ViewPager viewPager;
    private Button setThemeButton;
    private TextView descriptionView;
    private String themeName;
    private TextView needHomeHint;
    /**
     * Records whether the launcher package was installed at the last check in onCreateView or
     * onResume, and decides which branch the set-theme button takes.
     */
    private boolean isThemeApplied = false;

    /**
     * Has no effect while getActivity() returns null; empty values leave the current text in place.
     */
    public void updateTexts(String name, String description) {
        if (getActivity() != null) {
            if (!TextUtils.isEmpty(description)) {
                descriptionView.setText(description);
            }
            if (!TextUtils.isEmpty(name)) {
                themeName = name;
                setThemeButton.setText(name);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives markNeedLauncher and the tracked label a value before updateTexts supplies a real
        // name.
        themeName = getString(R.string.default_text);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.apply_fragment, container, false);
        bindViews(view);
        // Button state follows whether the launcher package is installed, and is checked again in
        // onResume.
        String packageName = HomePrefs.getLauncherPackage(getActivity());
        if (!AppHelper.isPackageInstalled(getActivity(), packageName)) {
            isThemeApplied = false;
            needHomeHint.setVisibility(View.VISIBLE);
        } else {
            setThemeButton.setText(getString(R.string.setter_theme));
            isThemeApplied = true;
            needHomeHint.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        String packageName = HomePrefs.getLauncherPackage(getActivity());
        if (AppHelper.isPackageInstalled(getActivity(), packageName)) {
            setThemeButton.setText(getString(R.string.setter_theme));
            isThemeApplied = true;
            needHomeHint.setVisibility(View.GONE);
        } else {
            isThemeApplied = false;
            needHomeHint.setVisibility(View.VISIBLE);
        }
    }

    private void bindViews(View view) {
        initPreviews();
        ListPagerAdapter adapter = new ListPagerAdapter(previewViews);
        viewPager = (ViewPager) view.findViewById(R.id.apply_viewpager);
        // A limit of page count minus one keeps every page alive: three previews give a limit of
        // 2, so no page is destroyed while swiping.
        viewPager.setOffscreenPageLimit(adapter.getCount() - 1);
        viewPager.setPageMargin(DensityUtil.dpToPx(20.0F));
        viewPager.setClipChildren(false);
        viewPager.setAdapter(adapter);
        descriptionView = (TextView) view.findViewById(R.id.apply_need_home);
        setThemeButton = (Button) view.findViewById(R.id.apply_setter_theme);
        setThemeButton.setOnClickListener(this);
        needHomeHint = (TextView) view.findViewById(R.id.apply_need_home);
        needHomeHint.setOnClickListener(this);
        CirclePageIndicator indicator = (CirclePageIndicator) view.findViewById(R.id.apply_indicator);
        indicator.setViewPager(this.viewPager);
        // The indicator is hidden when there is one page or none.
        if (previewViews.size() <= 1) {
            indicator.setVisibility(View.GONE);
        }
    }

    private void initPreviews() {
        previewViews = new ArrayList();
        addPreview(R.drawable.preview);
        addPreview(R.drawable.preview01);
        addPreview(R.drawable.preview02);
    }

    /**
     * Each preview is a two-layer drawable: a white fill at alpha 0x80, about half opacity, under
     * the image inset 3 px on every side, so a 3 px translucent frame shows around it.
     */
    private void addPreview(int drawableId) {

        ImageView imageView = new ImageView(getActivity());

        Drawable[] drawables = new Drawable[2];
        drawables[0] = new PaintDrawable(0x80FFFFFF);
        drawables[1] = getResources().getDrawable(drawableId);
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        layerDrawable.setLayerInset(1, 3, 3, 3, 3);
        imageView.setImageDrawable(layerDrawable);
        imageView.setOnClickListener(this);
        previewViews.add(imageView);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The hint click asks for the launcher, records the theme as needing it, and logs
        // "ck_need" with the theme name.
        if (viewId == R.id.apply_need_home) {
            HomePrefs.getInstance(getActivity()).requestLauncher();
            ThemeManager.getInstance(getActivity()).markNeedLauncher(themeName);
            EventTracker.trackLabeledEvent(getActivity(), "ck_need", themeName);
        } else if (viewId == R.id.apply_setter_theme) {
            // The launcher is present, so the theme is applied and "apply" is logged; otherwise it
            // takes the same three steps as the hint.
            if (isThemeApplied) {
                HomePrefs.getInstance(getActivity()).applyTheme();
                EventTracker.trackEvent(getActivity(), "apply");
            } else {
                HomePrefs.getInstance(getActivity()).requestLauncher();
                ThemeManager.getInstance(getActivity()).markNeedLauncher(themeName);
                EventTracker.trackLabeledEvent(getActivity(), "ck_need", themeName);
            }
        }
    }
}
