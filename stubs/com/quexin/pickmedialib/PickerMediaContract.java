package com.quexin.pickmedialib;

// Stand-in for the media-picker library's activity-result contract (com.quexin.pickmedialib):
// starts the picker screen (MediaPickerActivity) for a PickerMediaParameter and reads the picked
// items back; a cancelled pick gives a result whose isPicked() is false.

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;

public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResult> {

    @Override
    public Intent createIntent(Context context, PickerMediaParameter input) {
        return MediaPickerActivity.intent(context, input.type, input.max, input.requestCode);
    }

    @Override
    public PickerMediaResult parseResult(int resultCode, Intent intent) {
        int requestCode = intent == null ? 0 : intent.getIntExtra(MediaPickerActivity.EXTRA_REQUEST_CODE, 0);
        ArrayList<MediaModel> items = null;
        if (resultCode == Activity.RESULT_OK && intent != null) {
            items = intent.getParcelableArrayListExtra(MediaPickerActivity.EXTRA_RESULT);
        }
        return new PickerMediaResult(requestCode, items == null ? new ArrayList<>() : items);
    }
}
