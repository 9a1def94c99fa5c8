/*
 * Shows a full-width dialog pinned to the top of the window, with three choice rows (girl, boy,
 * all), where tapping a row selects it and immediately confirms. The Builder inflates the layout,
 * pairs each row with an Item at index 0, 1 or 2, and keeps the selection in each Item's selected
 * flag. A caller chains setCallback, optionally select, then create before showing. A tap runs
 * selectItem and then confirm, which dismisses the dialog, writes the chosen index into
 * VideoGameManager and reports to the callback.
 */
package com.brarano.app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.chatoo.im.R;
import com.brarano.app.logic.videogame.VideoGameManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TopGravityDialog extends BaseDialog {
    public TopGravityDialog(Context context, int themeResId) {
        super(context, themeResId);
        initWindowParams();
    }


    /**
     * Clears the decor padding so MATCH_PARENT width reaches both screen edges, then applies full
     * width, content height and top gravity through the window's attributes; the constructor runs
     * this, so every instance opens at the top.
     */
    private void initWindowParams() {
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP;
        window.setAttributes(params);
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }


    /**
     * Any exception from super.show() is caught and dropped, so a show that fails leaves the
     * dialog hidden and the caller never sees an error.
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {

        }
    }

    public static class Builder {

        private TopGravityDialog dialog;
        private DialogCallback callback;
        private int layoutRes;
        private View contentView;
        /**
         * Rows are kept in the fixed order girl, boy, all; a row's position here is the index
         * passed to selectItem and returned by getSelectedIndex.
         */
        List<Item> items = new ArrayList<Item>();

        /**
         * Creates the dialog and wires every row at once, so all rows exist and start unselected
         * before select or setCallback are called.
         */
        public Builder(Context context) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new TopGravityDialog(context, R.style.Dialog);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });

            if (layoutRes != 0) {
                contentView = inflater.inflate(layoutRes, null);
            } else {
                contentView = inflater.inflate(R.layout.dialog_video_game_config, null);
            }

            View rootView = contentView.findViewById(R.id.itemView);
            View boyView = rootView.findViewById(R.id.llBoy);
            View girlView = rootView.findViewById(R.id.llGirl);
            View allView = rootView.findViewById(R.id.llAll);

            View[] views = new View[]{girlView, boyView, allView};

            for (int j = 0; j < views.length; j++) {
                CircleImageView headerMan = ((CircleImageView) views[j].findViewById(R.id.headerMan));
                ImageView ckChoice = ((ImageView) views[j].findViewById(R.id.ckChoice));
                ImageView darkman = ((ImageView) views[j].findViewById(R.id.darkMan));
                TextView tvName = ((TextView) views[j].findViewById(R.id.tvName));

                Item item = new Item();
                item.itemView = views[j];
                // Copied into a final local so each click listener keeps its own row index rather
                // than the loop variable.
                final int index = j;
                item.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Selecting must come before confirming, because confirm reads
                        // getSelectedIndex, which only sees the row once selectItem has flagged
                        // it.
                        selectItem(index);
                        confirm();
                    }
                });

                item.label = tvName;
                item.check = ckChoice;
                item.avatar = headerMan;
                item.selected = false;

                if (j == 0) {
                    item.avatar.setImageResource(R.drawable.host_choose_icon_wm_n);
                    item.label.setText(R.string.search_girl);
                } else if (j == 1) {
                    item.avatar.setImageResource(R.drawable.host_choose_icon_m_n);
                    item.label.setText(R.string.search_boy);
                } else {
                    item.avatar.setImageResource(R.drawable.host_choose_icon_all_n);
                    item.label.setText(R.string.search_all);
                }

                items.add(item);
            }

        }

        /**
         * Needs setCallback to have run first, since the callback is invoked directly. The result
         * code is always 0 and the action carries no extra data.
         */
        private void confirm() {
            dialog.dismiss();
            VideoGameManager.getSingleton().setSelectedIndex(getSelectedIndex());
            DialogCallback.DialogAction action = new DialogCallback.DialogAction();
            callback.onResult(0, action);
        }

        /**
         * Applies single selection: every avatar first gets its unselected image, then only the
         * row whose index equals id gets the selected image, the check mark and selected = true.
         * An id outside 0..2 leaves all rows unselected, so getSelectedIndex falls back to 2.
         */
        public void selectItem(int id) {
            //遍历 所有都灰色
            for (int i = 0; i < items.size(); i++) {
                items.get(i).avatar.setVisibility(View.VISIBLE);
                if (i == 0) {
                    items.get(i).avatar.setImageResource(R.drawable.host_choose_icon_wm_n);
                } else if (i == 1) {//男
                    items.get(i).avatar.setImageResource(R.drawable.host_choose_icon_m_n);
                } else {
                    items.get(i).avatar.setImageResource(R.drawable.host_choose_icon_all_n);
                }

                if (i == id) {
                    items.get(i).selected = true;
                    items.get(i).check.setVisibility(View.VISIBLE);
                    if (i == 0) {
                        items.get(i).avatar.setImageResource(R.drawable.host_choose_icon_wm_s);
                    } else if (i == 1) {//男
                        items.get(i).avatar.setImageResource(R.drawable.host_choose_icon_m_s);
                    } else {
                        items.get(i).avatar.setImageResource(R.drawable.host_choose_icon_all_s);
                    }
                } else {
                    items.get(i).selected = false;
                    items.get(i).check.setVisibility(View.GONE);
                }
            }

        }

        /**
         * Chainable form of selectItem, for presetting the highlighted row before the dialog is
         * shown.
         */
        public Builder select(int id) {
            selectItem(id);
            return this;
        }

        public Builder setCallback(DialogCallback callback) {
            this.callback = callback;
            return this;
        }


        /**
         * Attaches the inflated content to the dialog and returns the same dialog instance on
         * every call, so call it after configuring the builder.
         */
        public TopGravityDialog create() {
            dialog.setContentView(contentView);
            return dialog;
        }

        /**
         * Returns the first flagged row. With nothing selected it returns 2, the all row, so a
         * fresh builder with no select call reports 2.
         */
        public int getSelectedIndex() {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).selected) {
                    return i;
                }
            }
            return 2;
        }


        public class Item {
            View itemView;
            CircleImageView avatar;
            ImageView check;
            TextView label;
            boolean selected = false;
        }

    }
}
