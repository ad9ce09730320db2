/*
 * Four attribute-list callbacks, all abstract, so each implementer must supply every one.
 */
package com.cylelin.android.gpstracker.presentation.view;

import com.cylelin.android.gpstracker.mvp.model.Attribute;

import java.util.List;

public interface AttributeView extends BaseView {
    void onAttributesFetched(List<Attribute> attributes);

    void onAttributesLoaded(List<Attribute> attributes);

    void onAttributesUpdated(List<Attribute> attributes);

    void onAttributesChanged(List<Attribute> attributes);
}
