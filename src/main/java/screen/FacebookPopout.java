/*
 * Declares an empty class in the screen package with no members.
 */
package screen;

public class FacebookPopout
{
}
