package com.valnodex.canliyayinmobiltv.Utils;

import android.app.Activity;
import android.content.Context;

import com.valnodex.canliyayinmobiltv.Entities.Kanal;

import java.util.ArrayList;

/**
 * The rows of my channels, shown and opened as in the category lists.
 */
public class LazyLoadAdapterForMyChannelList extends LazyLoadAdapterForKanalList {

    /**
     * Adds nothing: rows, logos and taps behave as in LazyLoadAdapterForKanalList.
     */
    public LazyLoadAdapterForMyChannelList(Activity activity, Context context, ArrayList<Kanal> kanalList) {
        super(activity, context, kanalList);
    }
}
