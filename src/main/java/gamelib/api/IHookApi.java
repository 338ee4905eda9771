/*
 * Empty interface extending IBaseApi that adds no methods of its own.
 */
package gamelib.api;

public interface IHookApi extends IBaseApi {
}
