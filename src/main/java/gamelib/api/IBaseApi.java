/*
 * Empty root interface extended by the other gamelib.api interfaces.
 */
package gamelib.api;

public interface IBaseApi {
}
