// Stands in for GSYVideoPlayer's Exo2PlayerManager (tv.danmaku.ijk.media.exo2): the player kernel,
// which decodes nothing here and only keeps its seek setting.
package tv.danmaku.ijk.media.exo2;

import com.google.android.exoplayer2.SeekParameters;

public class Exo2PlayerManager {
    private SeekParameters seekParameters;

    public void setSeekParameter(SeekParameters seekParameters) {
        this.seekParameters = seekParameters;
    }
}
