/*
 * Declares AuthSession as a DetailsResponse subtype with no members of its own.
 */
package app.auth;

import models.DetailsResponse;

public class AuthSession extends DetailsResponse {

}
