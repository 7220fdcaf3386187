/*
 * Asynchronous account API: no call returns a value, and each delivers its outcome to the handler
 * passed in, typed by response class for the named endpoints.
 */
package de.cyteria.androidsdk;

import de.cyteria.androidsdk.handlers.EndpointAsyncResponseHandler;
import de.cyteria.androidsdk.handlers.RawEndpointAsyncResponseHandler;
import de.cyteria.androidsdk.responses.AccountResponse;
import de.cyteria.androidsdk.responses.ConsentsResponse;
import de.cyteria.androidsdk.responses.OctoshapeTokenResponse;
import de.cyteria.androidsdk.responses.OptinsResponse;
import de.cyteria.androidsdk.responses.ServicesResponse;
import de.cyteria.androidsdk.responses.StatusResponse;
import de.cyteria.androidsdk.responses.UpdateAccountResponse;

public interface AccountClient {

	/**
	 * Generic request to an arbitrary path; its handler is the raw variant rather than one bound
	 * to a response type.
	 */
	void get(String path, RawEndpointAsyncResponseHandler handler);

	void getAccount(EndpointAsyncResponseHandler<AccountResponse> handler);

	void getStatus(EndpointAsyncResponseHandler<StatusResponse> handler);

	void getServices(EndpointAsyncResponseHandler<ServicesResponse> handler);

	void getConsents(EndpointAsyncResponseHandler<ConsentsResponse> handler);

	void getOptins(EndpointAsyncResponseHandler<OptinsResponse> handler);

	void getOctoshapeToken(String servicePushResourceId, EndpointAsyncResponseHandler<OctoshapeTokenResponse> handler);

	void updateAccount(UpdateAccountParams params, EndpointAsyncResponseHandler<UpdateAccountResponse> handler);
}
