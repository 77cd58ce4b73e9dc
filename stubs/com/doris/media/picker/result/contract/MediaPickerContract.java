package com.doris.media.picker.result.contract;

// Stand-in for the doris media picker's activity-result contract (com.doris.media.picker): starts
// the shared picker screen for a MediaPickerParameter and reads the picked paths back; a cancelled
// pick gives a result whose isPicker() is false.

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.MediaPickerResult;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.quexin.pickmedialib.PickerMediaResult;
import com.quexin.pickmedialib.MediaPickerActivity;

import java.util.ArrayList;

public class MediaPickerContract extends ActivityResultContract<MediaPickerParameter, MediaPickerResult> {

    private final PickerMediaContract picker = new PickerMediaContract();

    @Override
    public Intent createIntent(Context context, MediaPickerParameter input) {
        PickerMediaParameter parameter = new PickerMediaParameter().max(input.max).requestCode(input.requestCode);
        if (input.video) parameter.video();
        Intent intent = picker.createIntent(context, parameter)
                .putExtra(MediaPickerActivity.EXTRA_DARK, input.statusThemeDark)
                .putExtra(MediaPickerActivity.EXTRA_BUTTON_COLOR, input.permissionBtnColorRes)
                .putExtra(MediaPickerActivity.EXTRA_BUTTON_BORDER_COLOR, input.permissionBtnBorderColorRes);
        if (input.pageColor != 0) intent.putExtra(MediaPickerActivity.EXTRA_PAGE_COLOR, input.pageColor);
        return intent;
    }

    @Override
    public MediaPickerResult parseResult(int resultCode, Intent intent) {
        PickerMediaResult result = picker.parseResult(resultCode, intent);
        ArrayList<String> paths = new ArrayList<>();
        for (MediaModel item : result.getResultData()) paths.add(item.getPath());
        return new MediaPickerResult(result.getRequestCode(), paths);
    }
}
