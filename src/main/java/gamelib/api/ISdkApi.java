/*
 * Declares the payment, game-exit and order-drop calls that an SDK implementation provides.
 */
package gamelib.api;

public interface ISdkApi extends IBaseApi {
    void sdkApiDoPay(String title, String itemId);

    boolean sdkApiOnGameExit();

    void sdkApiHandleOrderDrop();
}
