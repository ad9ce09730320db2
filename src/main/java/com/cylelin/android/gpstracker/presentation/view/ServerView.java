/*
 * Empty default callbacks for receiving a server record, its settings, or a list of models with
 * ports.
 */
package com.cylelin.android.gpstracker.presentation.view;

import com.cylelin.android.gpstracker.mvp.model.ModelWithPort;
import com.cylelin.android.gpstracker.mvp.model.Server;

import java.util.List;

public interface ServerView extends BaseView {
    default void saveServer(Server server) {
    }

    default void saveServerSettings(Server server) {
    }

    default void saveModelsWithPort(List<ModelWithPort> modelWithPorts) {
    }
}
