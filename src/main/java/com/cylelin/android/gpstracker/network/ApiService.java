/*
 * Retrofit interface: each method names an HTTP verb and a path relative to the base URL, and
 * returns an RxJava Single, or a Completable for logout, that runs the request on each
 * subscription. Presenters call these methods. They pass models as request bodies, ids as path
 * segments and filters as query parameters, and they receive the parsed response. Create and
 * update come in pairs: POST on the collection and PUT on collection/{id}.
 */
package com.cylelin.android.gpstracker.network;

import com.cylelin.android.gpstracker.mvp.model.Calendar;
import com.cylelin.android.gpstracker.mvp.model.Command;
import com.cylelin.android.gpstracker.mvp.model.Device;
import com.cylelin.android.gpstracker.mvp.model.Driver;
import com.cylelin.android.gpstracker.mvp.model.Event;
import com.cylelin.android.gpstracker.mvp.model.Geofence;
import com.cylelin.android.gpstracker.mvp.model.Group;
import com.cylelin.android.gpstracker.mvp.model.ModelWithPort;
import com.cylelin.android.gpstracker.mvp.model.Notification;
import com.cylelin.android.gpstracker.mvp.model.PointsTransaction;
import com.cylelin.android.gpstracker.mvp.model.Position;
import com.cylelin.android.gpstracker.mvp.model.Server;
import com.cylelin.android.gpstracker.mvp.model.StopReport;
import com.cylelin.android.gpstracker.mvp.model.SummaryReport;
import com.cylelin.android.gpstracker.mvp.model.TripReport;
import com.cylelin.android.gpstracker.mvp.model.User;
import com.cylelin.android.gpstracker.mvp.model.UserDevicesState;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The server's REST API (see the contract). Times (from, to) are DateUtils.format strings; a null
 * optional query parameter is left out; a list one is repeated (deviceId=1&deviceId=2).
 */
public interface ApiService {
    @FormUrlEncoded
    @POST("session")
    Single<User> login(@Field("email") String email, @Field("password") String password);

    /**
     * The response body is ignored. FcmPresenter.logout turns an error here into completion, so
     * the local logout still proceeds.
     */
    @DELETE("session")
    Completable logout();

    @GET("server")
    Single<Server> getServer();

    @PUT("server")
    Single<Server> updateServer(@Body Server server);

    @GET("models")
    Single<List<ModelWithPort>> getModels();

    /**
     * Boxed Long, so CollectionPresenter.loadUsers can pass null to drop the parameter and get the
     * users the caller manages.
     */
    @GET("users")
    Single<List<User>> getUsers(@Query("deviceId") Long deviceId);

    @POST("users")
    Single<User> createUser(@Body User user);

    /**
     * The whole user goes as the body. The presenters use this for form edits and also to store
     * fcmId or push as attributes on the user.
     */
    @PUT("users/{id}")
    Single<User> updateUser(@Path("id") long id, @Body User user);

    /**
     * FormPresenter and CollectionPresenter pass null here to fetch every visible device instead
     * of a chosen set.
     */
    @GET("devices")
    Single<List<Device>> getDevices(@Query("id") List<Long> ids);

    @POST("devices")
    Single<Device> createDevice(@Body Device device);

    @PUT("devices/{id}")
    Single<Device> updateDevice(@Path("id") long id, @Body Device device);

    /**
     * Boolean rather than boolean, so null leaves positions out of the query.
     */
    @GET("devices/states")
    Single<UserDevicesState> getDeviceStates(@Query("positions") Boolean positions);

    /**
     * Either list may be null, which filters by device, by position id, or by neither.
     */
    @GET("positions")
    Single<List<Position>> getPositions(@Query("deviceId") List<Long> deviceIds, @Query("id") List<Long> ids);

    @GET("reports/route")
    Single<List<Position>> getRoute(@Query("deviceId") List<Long> deviceIds, @Query("from") String from, @Query("to") String to);

    @GET("reports/events")
    Single<List<Event>> getEvents(@Query("deviceId") List<Long> deviceIds, @Query("from") String from, @Query("to") String to,
                                  @Query("type") List<String> types);

    @GET("reports/summary")
    Single<List<SummaryReport>> getSummary(@Query("deviceId") List<Long> deviceIds, @Query("from") String from, @Query("to") String to,
                                           @Query("timeSlot") String timeSlot);

    @GET("reports/trips")
    Single<List<TripReport>> getTrips(@Query("deviceId") List<Long> deviceIds, @Query("from") String from, @Query("to") String to);

    @GET("reports/stops")
    Single<List<StopReport>> getStops(@Query("deviceId") List<Long> deviceIds, @Query("from") String from, @Query("to") String to);

    /**
     * GET and POST share the path commands/send: GET lists the commands one device accepts, and
     * POST sends one.
     */
    @GET("commands/send")
    Single<List<Command>> getCommands(@Query("deviceId") long deviceId);

    @POST("commands/send")
    Single<Command> sendCommand(@Body Command command);

    /**
     * DriverPresenter asks for page 0, 1, 2 and so on with limit 20, and it stops after a page
     * shorter than 20.
     */
    @GET("drivers")
    Single<List<Driver>> getDrivers(@Query("page") int page, @Query("limit") int limit);

    @POST("drivers")
    Single<Driver> createDriver(@Body Driver driver);

    @PUT("drivers/{id}")
    Single<Driver> updateDriver(@Path("id") long id, @Body Driver driver);

    @GET("groups")
    Single<List<Group>> getGroups();

    @POST("groups")
    Single<Group> createGroup(@Body Group group);

    @PUT("groups/{id}")
    Single<Group> updateGroup(@Path("id") long id, @Body Group group);

    @GET("geofences")
    Single<List<Geofence>> getGeofences();

    @GET("calendars")
    Single<List<Calendar>> getCalendars();

    @GET("notifications")
    Single<List<Notification>> getNotifications();

    /**
     * userId and all are boxed so that null omits them; types and actions each repeat once per
     * entry.
     */
    @GET("points/transactions")
    Single<List<PointsTransaction>> getPointsTransactions(@Query("userId") Long userId, @Query("from") String from, @Query("to") String to,
                                                          @Query("all") Boolean all, @Query("type") List<String> types,
                                                          @Query("action") List<String> actions);
}
