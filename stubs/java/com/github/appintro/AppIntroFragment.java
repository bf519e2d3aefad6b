package com.github.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Stand-in for AppIntro's AppIntroFragment (the AppIntro library is not served by Maven Central):
 * one slide with a title, an image and a description on a background colour, in white text as
 * AppIntro's slides have by default.
 */
public final class AppIntroFragment extends Fragment {
    private static final String TITLE = "title";
    private static final String DESCRIPTION = "description";
    private static final String IMAGE = "imageDrawable";
    private static final String BACKGROUND = "backgroundColorRes";

    /** A slide from a title, a description, a drawable resource and a colour resource. */
    public static AppIntroFragment createInstance(CharSequence title, CharSequence description,
                                                  int imageDrawable, int backgroundColorRes) {
        Bundle args = new Bundle();
        args.putCharSequence(TITLE, title);
        args.putCharSequence(DESCRIPTION, description);
        args.putInt(IMAGE, imageDrawable);
        args.putInt(BACKGROUND, backgroundColorRes);
        AppIntroFragment fragment = new AppIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        if (args.getInt(BACKGROUND) != 0) {
            layout.setBackgroundColor(ContextCompat.getColor(requireContext(), args.getInt(BACKGROUND)));
        }
        TextView title = new TextView(requireContext());
        title.setText(args.getCharSequence(TITLE));
        title.setTextColor(Color.WHITE);
        layout.addView(title);
        if (args.getInt(IMAGE) != 0) {
            ImageView image = new ImageView(requireContext());
            image.setImageResource(args.getInt(IMAGE));
            layout.addView(image);
        }
        TextView description = new TextView(requireContext());
        description.setText(args.getCharSequence(DESCRIPTION));
        description.setTextColor(Color.WHITE);
        layout.addView(description);
        return layout;
    }
}
