/*
 * Response type that adds no fields to ApiResponse.
 */
package app.push;

import models.ApiResponse;

public class PushTokenBase extends ApiResponse {

}
