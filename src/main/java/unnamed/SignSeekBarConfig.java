/*
 * Holds every display option for a SignSeekBar as mutable public fields, with getters and with
 * setters that return this so calls can be chained. Callers build a config through the chain and
 * then call apply(), which hands the whole object to the bar in one call. The size setters for
 * track, thumb, bubble and text convert their dp or sp argument to pixels before storing it. Sign
 * sizes, border size and colors are stored exactly as passed.
 */
package unnamed;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;

import com.sx.aikeyboard.view.widget.seekbar.SignSeekBar;

import java.text.NumberFormat;

public class SignSeekBarConfig {
    /**
     * The bar that apply() configures; the constructor assigns it, but the field is public and can
     * be replaced.
     */
    public SignSeekBar seekBar;
    /**
     * Range and current value; setMinValue also moves progress to the new minimum.
     */
    public float maxValue;
    public float minValue;
    public float progress;
    /**
     * Pixel values: setTrackRadius, setTrackHeight and setThumbRadius convert from dp before
     * storing, so writing these fields directly skips that conversion.
     */
    public int trackRadius;
    public int trackHeight;
    public int trackColor;
    public int backgroundColor;
    public int thumbRadius;
    /**
     * Text sizes in pixels, converted from sp by their setters.
     */
    public int textSize;
    public int sectionTextSize;
    public int thumbTextSize;
    /**
     * ARGB colors. setHighlightColor also overwrites trackColor, and setColors overwrites the
     * background, thumb, bubble and text colors together.
     */
    public int bubbleColor;
    public int highlightColor;
    public int thumbColor;
    public int textColor;
    public int tickTextColor;
    /**
     * Has no default, so it stays null unless setNumberFormat is called.
     */
    public NumberFormat numberFormat;
    public int sectionCount;
    public int bubbleRadius;
    public boolean bubbleEnabled;
    public boolean alwaysShowBubble;
    public boolean thumbAlwaysShown;
    public boolean thumbShadow;
    public float thumbRatio;
    public int position;
    /**
     * Sign sizes, rounding, border size and arrow sizes are stored raw, with no dp conversion.
     */
    public int signWidth;
    public int signHeight;
    public int signRound;
    public boolean showSignBorder;
    public int signBorderColor;
    public int signBorderSize;
    public int signArrowWidth;
    public int signArrowHeight;
    /**
     * Stays 0 unless setAnimDuration is called.
     */
    public long animDuration;
    /**
     * Held by reference: setSectionLabels stores the caller's array and getSectionLabels returns
     * that same array, so edits made on either side are shared.
     */
    public String[] sectionLabels;
    public boolean autoFit;
    public boolean signArrowAutofloat;
    public String unit;
    public boolean sectionTextShown;
    public boolean showSections;
    public boolean reversed;
    public int interval;
    public boolean thumbBgEnabled;
    public boolean textEnabled;
    public boolean tickShown;
    public float thumbBgAlpha;

    /**
     * Only the bar is set here. Every other field starts at 0, false or null, so maxValue and
     * minValue both begin at 0 until they are set.
     */
    public SignSeekBarConfig(SignSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    public int getPosition() {
        return position;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isSignArrowAutofloat() {
        return signArrowAutofloat;
    }

    public int getSignArrowWidth() {
        return signArrowWidth;
    }

    public int getSignArrowHeight() {
        return signArrowHeight;
    }

    public boolean isAutoFit() {
        return autoFit;
    }

    /**
     * Backed by the reversed field, which only enableReverse switches on.
     */
    public boolean isReverse() {
        return reversed;
    }

    public boolean isThumbShadow() {
        return thumbShadow;
    }

    public int getInterval() {
        return interval;
    }

    public boolean isThumbBgEnabled() {
        return thumbBgEnabled;
    }

    public float getThumbBgAlpha() {
        return thumbBgAlpha;
    }

    public boolean isTextEnabled() {
        return textEnabled;
    }

    public boolean isTickShown() {
        return tickShown;
    }

    public int getTickTextColor() {
        return tickTextColor;
    }

    public int getSignBorderSize() {
        return signBorderSize;
    }

    public int getSignBorderColor() {
        return signBorderColor;
    }

    public boolean isShowSignBorder() {
        return showSignBorder;
    }

    public int getSignRound() {
        return signRound;
    }

    public int getSignWidth() {
        return signWidth;
    }

    public int getSectionTextSize() {
        return sectionTextSize;
    }

    public boolean isShowSections() {
        return showSections;
    }

    public int getSignHeight() {
        return signHeight;
    }

    public String[] getSectionLabels() {
        return sectionLabels;
    }

    public boolean isSectionTextShown() {
        return sectionTextShown;
    }

    public long getAnimDuration() {
        return animDuration;
    }

    public boolean isAlwaysShowBubble() {
        return alwaysShowBubble;
    }

    public float getThumbRatio() {
        return thumbRatio;
    }

    public boolean isThumbAlwaysShown() {
        return thumbAlwaysShown;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getProgress() {
        return progress;
    }

    public int getTrackRadius() {
        return trackRadius;
    }

    public int getTrackHeight() {
        return trackHeight;
    }

    public int getTrackColor() {
        return trackColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getThumbRadius() {
        return thumbRadius;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getThumbTextSize() {
        return thumbTextSize;
    }

    public int getBubbleColor() {
        return bubbleColor;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getThumbColor() {
        return thumbColor;
    }

    public NumberFormat getNumberFormat() {
        return numberFormat;
    }

    public int getSectionCount() {
        return sectionCount;
    }

    public int getBubbleRadius() {
        return bubbleRadius;
    }

    public boolean isBubbleEnabled() {
        return bubbleEnabled;
    }

    /**
     * No clamping: any progress, even one outside the min/max range, is stored as given.
     */
    public SignSeekBarConfig setProgress(float progress) {
        this.progress = progress;
        return this;
    }

    public SignSeekBarConfig setAnimDuration(long animDuration) {
        this.animDuration = animDuration;
        return this;
    }

    public SignSeekBarConfig setInterval(@IntRange(from = 1) int interval) {
        this.interval = interval;
        return this;
    }

    public SignSeekBarConfig setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
        return this;
    }

    public SignSeekBarConfig setThumbRatio(float thumbRatio) {
        this.thumbRatio = thumbRatio;
        return this;
    }

    public SignSeekBarConfig setSectionTextSize(int textSize) {
        // The argument is in sp and the field stores DensityUtils.spToPx of it. So
        // setSectionTextSize(14) followed by getSectionTextSize() returns the converted pixel
        // value, not the raw argument.
        sectionTextSize = DensityUtils.spToPx(textSize);
        return this;
    }

    public SignSeekBarConfig setTrackRadius(int trackRadius) {
        // Takes dp and stores whole pixels through DensityUtils.dpToPxInt.
        this.trackRadius = DensityUtils.dpToPxInt(trackRadius);
        return this;
    }

    public SignSeekBarConfig setTrackHeight(int trackHeight) {
        // Uses the same dp-to-pixel conversion as the track radius.
        this.trackHeight = DensityUtils.dpToPxInt(trackHeight);
        return this;
    }

    public SignSeekBarConfig setMaxValue(float maxProgress) {
        // Not checked against minValue, so a maximum below the minimum is stored as is.
        this.maxValue = maxProgress;
        return this;
    }

    public SignSeekBarConfig setMinValue(float minProgress) {
        this.minValue = minProgress;
        // Order matters: setProgress(5) followed by setMinValue(0) leaves progress at 0, so set
        // the minimum before the progress.
        this.progress = minProgress;
        return this;
    }

    public SignSeekBarConfig setThumbRadius(int thumbRadius) {
        // The thumb radius is given in dp and stored as whole pixels.
        this.thumbRadius = DensityUtils.dpToPxInt(thumbRadius);
        return this;
    }

    public SignSeekBarConfig setSectionCount(@IntRange(from = 1) int sectionCount) {
        this.sectionCount = sectionCount;
        return this;
    }

    public SignSeekBarConfig setBubbleRadius(int bubbleRadius) {
        // Converted from dp, the same way as the track sizes.
        this.bubbleRadius = DensityUtils.dpToPxInt(bubbleRadius);
        return this;
    }

    public SignSeekBarConfig setTextSize(int textSize) {
        // Converted from sp, so the field then holds pixels.
        this.textSize = DensityUtils.spToPx(textSize);
        return this;
    }

    public SignSeekBarConfig setThumbTextSize(int thumbTextSize) {
        this.thumbTextSize = DensityUtils.spToPx(thumbTextSize);
        return this;
    }

    public SignSeekBarConfig setTrackColor(@ColorInt int trackColor) {
        this.trackColor = trackColor;
        return this;
    }

    public SignSeekBarConfig setBubbleColor(@ColorInt int bubbleColor) {
        this.bubbleColor = bubbleColor;
        return this;
    }

    public SignSeekBarConfig setHighlightColor(@ColorInt int highLightColor) {
        this.highlightColor = highLightColor;
        // The highlight color also replaces the track color, so set any separate track color after
        // this call. For example, setHighlightColor(a).setTrackColor(b) leaves b on the track.
        this.trackColor = highLightColor;
        return this;
    }

    public SignSeekBarConfig setThumbColor(@ColorInt int thumbColor) {
        this.thumbColor = thumbColor;
        return this;
    }

    public SignSeekBarConfig setNumberFormat(NumberFormat numberFormat) {
        this.numberFormat = numberFormat;
        return this;
    }

    public SignSeekBarConfig setPosition(int position) {
        this.position = position;
        return this;
    }

    public SignSeekBarConfig setTickTextColor(@ColorInt int tickNumberColor) {
        this.tickTextColor = tickNumberColor;
        return this;
    }

    public SignSeekBarConfig setSignBorderSize(int signBorderSize) {
        // Unlike the track and thumb sizes, this value is stored with no dp conversion.
        this.signBorderSize = signBorderSize;
        return this;
    }

    public SignSeekBarConfig setSignBorderColor(int signBorderColor) {
        this.signBorderColor = signBorderColor;
        return this;
    }

    public SignSeekBarConfig setShowSignBorder(boolean showSignBorder) {
        this.showSignBorder = showSignBorder;
        return this;
    }

    public SignSeekBarConfig setSignWidth(int signWidth) {
        this.signWidth = signWidth;
        return this;
    }

    public SignSeekBarConfig setSignHeight(int signHeight) {
        this.signHeight = signHeight;
        return this;
    }

    public SignSeekBarConfig setSignRound(int signRound) {
        this.signRound = signRound;
        return this;
    }

    public SignSeekBarConfig setSignArrowWidth(int signArrowWidth) {
        this.signArrowWidth = signArrowWidth;
        return this;
    }

    public SignSeekBarConfig setSignArrowHeight(int signArrowHeight) {
        this.signArrowHeight = signArrowHeight;
        return this;
    }

    public SignSeekBarConfig setSignArrowAutofloat(boolean signArrowAutoFloat) {
        this.signArrowAutofloat = signArrowAutoFloat;
        return this;
    }

    public SignSeekBarConfig setSectionLabels(String[] sectionStr) {
        this.sectionLabels = sectionStr;
        return this;
    }

    public SignSeekBarConfig setUnit(String unit) {
        this.unit = unit;
        return this;
    }

    public SignSeekBarConfig setThumbShadow(boolean showThumbShadow) {
        this.thumbShadow = showThumbShadow;
        return this;
    }

    public SignSeekBarConfig setThumbBgAlpha(float thumbBgAlpha) {
        this.thumbBgAlpha = thumbBgAlpha;
        return this;
    }

    public SignSeekBarConfig enableThumbBg() {
        // Each enable method only sets its flag to true. No method here clears a flag, so a flag
        // once enabled stays on for this config.
        thumbBgEnabled = true;
        return this;
    }

    public SignSeekBarConfig enableTickShown() {
        tickShown = true;
        return this;
    }

    public SignSeekBarConfig enableTrackAutoFit() {
        autoFit = true;
        return this;
    }

    public SignSeekBarConfig enableText() {
        textEnabled = true;
        return this;
    }

    public SignSeekBarConfig enableSectionText() {
        sectionTextShown = true;
        return this;
    }

    public SignSeekBarConfig enableSectionsShown() {
        showSections = true;
        return this;
    }

    public SignSeekBarConfig enableAlwaysShowBubble() {
        alwaysShowBubble = true;
        return this;
    }

    public SignSeekBarConfig enableBubble() {
        bubbleEnabled = true;
        return this;
    }

    public SignSeekBarConfig enableReverse() {
        reversed = true;
        return this;
    }

    public SignSeekBarConfig showThumbAlways() {
        // Another one-way switch; its value is read back through isThumbAlwaysShown.
        thumbAlwaysShown = true;
        return this;
    }

    public SignSeekBarConfig setColors(@ColorInt int color) {
        // Applies one color to the background, thumb, bubble and text. The track, highlight and
        // tick text colors keep their values, and any later single-color setter overrides only its
        // own field.
        this.backgroundColor = color;
        this.thumbColor = color;
        this.bubbleColor = color;
        this.textColor = color;
        return this;
    }

    public void apply() {
        // The only method that calls into the bar; the setters on their own only change fields of
        // this object.
        this.seekBar.applyConfig(this);
    }
}
