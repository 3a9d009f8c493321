package drawing.content;

import animation.BaseAnimation;

import layer.Layer;

import model.MergePathsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a merge-paths model's start, end and offset animations, merge mode and hidden flag, and
 * relays their changes. Each of the three animations is created from the model, registered with
 * the layer and subscribed to. Any change then reaches, through onValueChanged, every listener
 * added by addListener, in the order they were added.
 */
public class MergePathsData implements Content, BaseAnimation.AnimationListener {
    private final String name;
    private final boolean hidden;
    private final MergePathsModel.MergeMode mergeMode;
    private final BaseAnimation startAnimation;
    private final BaseAnimation endAnimation;
    private final BaseAnimation offsetAnimation;
    /**
     * Duplicates are not filtered, so a listener added twice is notified twice for each change.
     */
    private final List listeners = new ArrayList();

    public MergePathsData(Layer layer, MergePathsModel mergePaths) {
        this.name = mergePaths.getName();
        this.hidden = mergePaths.isHidden();
        this.mergeMode = mergePaths.getMergeMode();
        this.offsetAnimation = mergePaths.getOffset().createAnimation();
        this.startAnimation = mergePaths.getStart().createAnimation();
        this.endAnimation = mergePaths.getEnd().createAnimation();

        layer.addAnimation(this.offsetAnimation);
        layer.addAnimation(this.startAnimation);
        layer.addAnimation(this.endAnimation);

        this.offsetAnimation.addListener(this);
        this.startAnimation.addListener(this);
        this.endAnimation.addListener(this);
    }

    @Override
    public void onValueChanged() {
        // Uses an indexed loop over the list, so each registered listener is called once per
        // change, in insertion order.
        for (int i = 0; i < listeners.size(); i++) {
            ((BaseAnimation.AnimationListener) listeners.get(i)).onValueChanged();
        }
    }

    /**
     * Neighbouring contents do not affect this object, so the method does nothing.
     */
    @Override
    public void setContents(List contentsBefore, List contentsAfter) {

    }

    /**
     * Package-private; MergePathsContent calls it to subscribe when it groups this data.
     */
    void addListener(BaseAnimation.AnimationListener listener) {
        listeners.add(listener);
    }

    public BaseAnimation getStartAnimation() {
        return startAnimation;
    }

    public BaseAnimation getEndAnimation() {
        return endAnimation;
    }

    public BaseAnimation getOffsetAnimation() {
        return offsetAnimation;
    }

    MergePathsModel.MergeMode getMergeMode() {
        return mergeMode;
    }

    public boolean isHidden() {
        return hidden;
    }
}
