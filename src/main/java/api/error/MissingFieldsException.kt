/*
 * Fails with a message listing the missing field names and carries no ErrorResponse.
 */
package api.error

class MissingFieldsException(
    missingFields: List<String>
) : Exception("Some fields are missing: $missingFields")
