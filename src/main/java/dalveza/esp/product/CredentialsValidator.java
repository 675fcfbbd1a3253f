package dalveza.esp.product;

/**
 * Validates credentials for the product; the platform asks the lookup for it as CREDENTIALS_VALIDATION.
 */
public class CredentialsValidator
{
}
