/*
 * Builds a dialog from an ad's dislike info. The filter-word names fill a plain text list, and the
 * optional personalization prompt fills a text view or is hidden. Each tap hands the matching
 * object to the listener given through the setters, then dismisses the dialog. Both listeners are
 * called directly from the click handlers, so each must be set before the user can tap its item.
 */
package com.mx.lanvebex.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.mx.lanvebex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists an ad's filter words; a tap on a word or on the personalization prompt is reported and
 * closes the dialog.
 */
public class DislikeDialog extends TTDislikeDialogAbstract {
    /**
     * Called with the tapped FilterWord; it has no null check, so it must be set before the dialog
     * is shown.
     */
    private OnDislikeItemClick mOnDislikeItemClick;
    private OnPersonalizationPromptClick mOnPersonalizationPromptClick;

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }

    public interface OnPersonalizationPromptClick {
        void onClick(PersonalizationPrompt personalizationPrompt);
    }

    /**
     * The layout must contain lv_dislike_custom and tv_personalize_prompt, because both are looked
     * up and used right after setContentView.
     */
    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        setContentView(R.layout.dlg_dislike_custom);
        // Kept final so the click handler can map a list position back to its FilterWord; names is
        // built in the same order, so adapter position i is words.get(i).
        final List<FilterWord> words = dislikeInfo.getFilterWords();
        List<String> names = new ArrayList<>();
        for (FilterWord word : words) {
            names.add(word.getName());
        }
        ListView lvDislike = findViewById(R.id.lv_dislike_custom);
        lvDislike.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        lvDislike.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener runs before dismiss, so it gets the word while the dialog is still
                // open.
                mOnDislikeItemClick.onItemClick(words.get(position));
                dismiss();
            }
        });

        final PersonalizationPrompt prompt = dislikeInfo.getPersonalizationPrompt();
        TextView tvPrompt = findViewById(R.id.tv_personalize_prompt);
        // Without a prompt the view is GONE and gets no click listener, so
        // mOnPersonalizationPromptClick is never called in that case.
        if (prompt == null) {
            tvPrompt.setVisibility(View.GONE);
        } else {
            tvPrompt.setText(prompt.getName());
            tvPrompt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnPersonalizationPromptClick.onClick(prompt);
                    dismiss();
                }
            });
        }
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        mOnDislikeItemClick = onDislikeItemClick;
    }

    public void setOnPersonalizationPromptClick(OnPersonalizationPromptClick onPersonalizationPromptClick) {
        mOnPersonalizationPromptClick = onPersonalizationPromptClick;
    }
}
