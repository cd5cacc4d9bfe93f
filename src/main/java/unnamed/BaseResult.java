/*
 * Outcome fields shared by results: success starts false and message starts empty.
 */
package unnamed;

public class BaseResult {
    public boolean success = false;
    public String message = "";
}
