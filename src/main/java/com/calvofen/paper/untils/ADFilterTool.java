/*
 * Turns the listed ids into one javascript: URL that runs every removal in a single load.
 */
package com.calvofen.paper.untils;

import android.content.Context;

import com.calvofen.paper.R;

/**
 * Builds the script that removes the ad elements listed by id in R.array.adBlockDiv from the page.
 */
public class ADFilterTool {

    public static String getClearAdDivJs(Context context) {
        StringBuilder js = new StringBuilder("javascript:");
        for (String id : context.getResources().getStringArray(R.array.adBlockDiv)) {
            // For ids a and b the result is "javascript:" followed by a getElementById('a')
            // removal and then a getElementById('b') removal, both reusing one variable. A missing
            // element is skipped by the null check, and an empty list gives only the prefix.
            js.append("var adDiv=document.getElementById('").append(id)
                    .append("');if(adDiv!=null)adDiv.parentNode.removeChild(adDiv);");
        }
        return js.toString();
    }
}
