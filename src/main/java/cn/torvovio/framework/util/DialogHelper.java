/*
 * Static helpers that build and show AlertDialogs for choices, messages, confirmations and an exit
 * prompt, and report the user's choice through IndexCallback. Choice dialogs pass the tapped
 * index, and every message dialog passes 0 from its OK button. Each call builds a new dialog from
 * the given Context and shows it at once. Buttons without a listener only dismiss the dialog.
 */
package cn.torvovio.framework.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;

import cn.torvovio.framework.R;
import cn.torvovio.framework.activity.ActivityStack;

public class DialogHelper {

    /**
     * Receives the tapped list index, or 0 when an OK button is pressed.
     */
    public interface IndexCallback {

        void onSelected(int result);

    }

    public interface StringCallback {

        void onResult(String result);

    }

    /**
     * Shows a single-choice list with the first item preselected and writes the chosen item's text
     * into textView. Only a null title is skipped here, unlike showChoiceDialog, which also skips
     * an empty one.
     */
    public static void showChoiceIntoTextView(Context context, String title, final String[] items, final TextView textView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setSingleChoiceItems(items, 0,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(
                            DialogInterface dialog, int which) {
                        // Single-choice list clicks do not close the dialog by themselves, so it
                        // is dismissed here before the selection is applied.
                        dialog.dismiss();
                        if (textView != null) {
                            // which indexes items directly, so tapping the third row sets
                            // items[2].
                            textView.setText(items[which]);
                        }
                    }
                });
        builder.create().show();
    }

    /**
     * Like showChoiceIntoTextView, but hands the tapped index to callback, and the title is set
     * only when it is neither null nor empty.
     */
    public static void showChoiceDialog(Context context, String title, String[] items, final IndexCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setSingleChoiceItems(items, 0,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(
                            DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onSelected(which);
                        }
                    }
                });
        builder.create().show();
    }

    /**
     * Message-only dialog with a single OK button in the negative slot. Pressing it dismisses the
     * dialog and reports 0, while a back-press or outside touch closes it without calling
     * callback.
     */
    public static void showMessageDialog(Context context, String title, final IndexCallback callback) {
        new AlertDialog.Builder(context)
                .setMessage(title).setNegativeButton(R.string.txt_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onSelected(0);
                }
            }
        })
                .show();
    }

    /**
     * Same as showMessageDialog, but the caller decides whether a back-press or outside touch may
     * dismiss it; with cancelable false, OK is the only way out.
     */
    public static void showCancelableMessage(Context context, String title, boolean cancelable, final IndexCallback callback) {
        new AlertDialog.Builder(context)
                .setMessage(title).setCancelable(cancelable).setNegativeButton(R.string.txt_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onSelected(0);
                }
            }
        })
                .show();
    }

    /**
     * Cancel sits in the positive slot with no listener, so it only dismisses; OK in the negative
     * slot reports 0.
     */
    public static void showMessageWithCancel(Context context, String title,
                                             final IndexCallback callback) {
        new AlertDialog.Builder(context)
                .setMessage(title)
                .setPositiveButton(R.string.txt_cancel, null)
                .setNegativeButton(R.string.txt_ok,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (callback != null) {
                                    callback.onSelected(0);
                                }
                            }
                        }).show();
    }

    /**
     * Same two buttons as showMessageWithCancel, with a separate title above the content.
     */
    public static void showTitledMessage(Context context, String title, String content,
                                         final IndexCallback callback) {
        new AlertDialog.Builder(context)
                .setMessage(content)
                .setTitle(title)
                .setPositiveButton(R.string.txt_cancel, null)
                .setNegativeButton(R.string.txt_ok,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (callback != null) {
                                    callback.onSelected(0);
                                }
                            }
                        }).show();
    }


    /**
     * Non-cancelable prompt: the exit button calls ActivityStack.finishAll(), and OK reports 0
     * without closing anything else.
     */
    public static void showExitDialog(Context context, String title, String content,
                                      final IndexCallback callback) {
        new AlertDialog.Builder(context)
                .setMessage(content)
                .setTitle(title)
                .setCancelable(false)
                .setPositiveButton(R.string.txt_exit,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityStack.getInstance().finishAll();
                            }
                        }).setNegativeButton(R.string.txt_ok,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onSelected(0);
                        }
                    }
                }).show();
    }


    /**
     * Uses the conventional layout, with Cancel as the negative button and OK as the positive one;
     * only OK reaches callback, passing 0.
     */
    public static void showConfirmDialog(Context context, String content, final IndexCallback callback) {
        new AlertDialog.Builder(context)
                .setMessage(content)
                .setNegativeButton(R.string.txt_cancel, null)
                .setPositiveButton(R.string.txt_ok,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (callback != null) {
                                    callback.onSelected(0);
                                }
                            }
                        }).show();
    }
}
