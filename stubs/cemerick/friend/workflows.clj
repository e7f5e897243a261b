;; Stand-in for the friend library's workflows namespace, which no registry reached here serves:
;; only the member this project calls.
(ns cemerick.friend.workflows)

(defn make-auth
  "Tags auth as an authentication, which cemerick.friend/authenticate takes as the identity."
  [auth]
  (vary-meta auth assoc :type :cemerick.friend/auth))
