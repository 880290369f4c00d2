package io.swagger.client.model;

/**
 * Reply of GET /api/initialData: the app's configuration.
 * The code only passes it on, so no fields are declared.
 */
public class InitialDataConfigDto {
}
