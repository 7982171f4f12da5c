/*
 * Stand-in for the JiaoZiVideoPlayer library (fm.jiecao.jcvideoplayer_lib), whose served versions
 * lack JCFullScreenActivity and whose R would clash with the project's own R.java. The app names
 * this class only as the player kind handed to JCFullScreenActivity.toActivity, which plays every
 * video in its own VideoView; so this is a bare View.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.view.View;

public class JCVideoPlayerStandard extends View {

    public JCVideoPlayerStandard(Context context) {
        super(context);
    }
}
