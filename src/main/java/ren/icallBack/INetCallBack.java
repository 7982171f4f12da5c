/*
 * Receives a NetUtil request's result as a JsonModel, through postExec or postError.
 */
package ren.icallBack;

import ren.model.JsonModel;

/**
 * Answer of a NetUtil request, delivered on the main thread.
 */
public interface INetCallBack {
    void postExec(JsonModel jsonModel);

    void postError(JsonModel jsonModel);
}
