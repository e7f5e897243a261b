;; Stand-in for the friend library (cemerick.friend), which no registry reached here serves: only
;; the members this project calls, written from its callers.
(ns cemerick.friend)

(def ^:dynamic *identity*
  "The current request's authentication, as a workflow returned it; nil when anonymous."
  nil)

(defn authorized?
  "True when one of the identity's :roles is one of roles, or derives from one."
  [roles identity]
  (boolean (some (fn [role] (some #(isa? role %) roles)) (:roles identity))))

(defn throw-unauthorized
  "Throws the authorization failure that authenticate turns into 401 or 403."
  [identity info]
  (throw (ex-info "Unauthorized" (assoc info ::type ::unauthorized ::identity identity))))

(defn authenticate
  "Wraps handler: each workflow in turn gets the request, with config as ::auth-config. A result
  tagged as ::auth becomes the identity; any other result is the response."
  [handler {:keys [allow-anon? unauthenticated-handler workflows] :as config}]
  (fn [request]
    (let [request (assoc request ::auth-config config)
          result (some #(% request) workflows)]
      (cond
        (and result (not= ::auth (:type (meta result)))) result
        (or result allow-anon?)
        (binding [*identity* result]
          (try
            (handler request)
            (catch clojure.lang.ExceptionInfo e
              (cond
                (not= ::unauthorized (::type (ex-data e))) (throw e)
                result {:status 403 :body "Forbidden"}
                :else (unauthenticated-handler request)))))
        :else (unauthenticated-handler request)))))
